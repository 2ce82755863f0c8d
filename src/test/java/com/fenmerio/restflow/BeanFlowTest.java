/*
 * Tests the state machine through two small flows that share three transitions. One flow stores
 * state in an annotated private field, the other through an annotated setter of a bean property.
 * OrderFlow's handlers append to a shared log, and the tests assert the exact sequence of guards,
 * on handlers and state handlers, the returned booleans, and the final state.
 */
package com.fenmerio.restflow;

import static org.junit.Assert.*;

import com.fenmerio.restflow.annotations.*;
import com.fenmerio.restflow.fsm.Event;
import com.fenmerio.restflow.fsm.StateMachineException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class BeanFlowTest {
    public static class Order {
        @StateReference
        private String state = "new";
    }

    /**
     * Only the setter is annotated, so the state is reached through the getStatus and setStatus
     * property pair rather than the field.
     */
    public static class Parcel {
        private String status = "new";

        public String getStatus() {
            return status;
        }

        @StateReference
        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Declared once on the shared superclass. "fail" only leaves "paid", which is how the
     * exception test reaches its throwing handler.
     */
    @Transitions({@Transition(from = "new", event = "pay", to = "paid"),
            @Transition(from = "paid", event = "ship", to = "shipped"),
            @Transition(from = "paid", event = "fail", to = "failed")})
    public static class Transitioned<T> extends AbstractBeanFlow<T> {
        final List<String> log = new ArrayList<>();
    }

    @Flow(Parcel.class)
    public static class ParcelFlow extends Transitioned<Parcel> {
    }

    @Flow(Order.class)
    public static class OrderFlow extends Transitioned<Order> {
        boolean open = true;

        /**
         * One method registered as a guard for two events. It receives the entity, since its
         * parameter is neither an Event nor annotated with EventParam.
         */
        @Guards({@Guard("pay"), @Guard("ship")})
        public boolean isOpen(Order order) {
            log.add("guard " + order.state);
            return open;
        }

        @Guard(value = "pay", order = 1)
        public boolean first(Event event) {
            log.add("first " + event.getName());
            return true;
        }

        @Ons({@On("pay"), @On(value = "ship", order = 1)})
        public void note(@EventParam("note") Object note, Event event, Order order) {
            log.add("on " + note + " " + event.getName() + " " + order.state);
        }

        @On(value = "pay", order = 1)
        public void charge() {
            log.add("charge");
        }

        @OnStates({@OnState("paid"), @OnState("shipped")})
        public void arrived(Order order) {
            log.add("arrived " + order.state);
        }

        /**
         * Declared without a state, yet the expected log shows it running after every move.
         */
        @OnState(order = 1)
        public void entered() {
            log.add("entered");
        }

        /**
         * Throws before the state is written, so the entity must keep "paid".
         */
        @On("fail")
        public void fail() {
            throw new IllegalStateException();
        }
    }

    @Test
    public void raiseMovesEntityAlongTransitions() throws Exception {
        OrderFlow flow = new OrderFlow();
        Order order = new Order();
        assertTrue(flow.raise(new Event("pay"), order));
        assertTrue(flow.raise(new Event("ship"), order));
        // No transition leaves "shipped" on "pay", so raise returns false and the state stays put.
        assertFalse(flow.raise(new Event("pay"), order));
        assertEquals("shipped", order.state);
        Parcel parcel = new Parcel();
        assertTrue(new ParcelFlow().raise(new Event("pay"), parcel));
        assertEquals("paid", parcel.getStatus());
    }

    @Test
    public void guardsRunInOrderAndFirstFalseRefuses() throws Exception {
        OrderFlow flow = new OrderFlow();
        Order order = new Order();
        flow.open = false;
        assertFalse(flow.raise(new Event("pay"), order));
        // With open false, the order-1 guard logs first and isOpen refuses, so no on handler runs
        // and the state is never written.
        assertEquals(List.of("first pay", "guard new"), flow.log);
        assertEquals("new", order.state);
    }

    @Test
    public void handlersRunInOrderAroundTheStateWriteWithTheirArguments() throws Exception {
        OrderFlow flow = new OrderFlow();
        Order order = new Order();
        flow.raise(new Event("pay", Map.of("note", "gift")), order);
        flow.raise(new Event("ship"), order);
        // On pay, the guards run, then the on handlers, while the state is still "new" and note is
        // "gift". The state is written, then entered and "arrived paid" run. Ship skips "first",
        // which guards only pay, and logs a null note.
        assertEquals(List.of("first pay", "guard new", "charge", "on gift pay new", "entered",
                "arrived paid", "guard paid", "on null ship paid", "entered", "arrived shipped"), flow.log);
    }

    @Test
    public void throwingHandlerGivesItsExceptionAsCause() {
        Order order = new Order();
        order.state = "paid";
        StateMachineException e = assertThrows(StateMachineException.class,
                () -> new OrderFlow().raise(new Event("fail"), order));
        // The handler's own exception arrives as the cause, without its reflective wrapping.
        assertSame(IllegalStateException.class, e.getCause().getClass());
        assertEquals("paid", order.state);
    }
}
