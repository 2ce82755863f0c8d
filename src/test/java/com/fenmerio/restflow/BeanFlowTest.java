package com.fenmerio.restflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenmerio.restflow.annotations.Flow;
import com.fenmerio.restflow.annotations.StateReference;
import com.fenmerio.restflow.annotations.Transition;
import com.fenmerio.restflow.annotations.Transitions;
import com.fenmerio.restflow.fsm.Event;
import org.junit.Test;

public class BeanFlowTest {
    public static class Order {
        @StateReference
        private String state = "new";
    }

    public static class Parcel {
        private String status = "new";

        public String getStatus() {
            return status;
        }

        @StateReference
        public void setStatus(final String status) {
            this.status = status;
        }
    }

    @Transitions({@Transition(from = "new", event = "pay", to = "paid"),
            @Transition(from = "paid", event = "ship", to = "shipped")})
    public static class Transitioned<T> extends AbstractBeanFlow<T> {
    }

    @Flow(Order.class)
    public static class OrderFlow extends Transitioned<Order> {
    }

    @Flow(Parcel.class)
    public static class ParcelFlow extends Transitioned<Parcel> {
    }

    @Test
    public void raiseMovesEntityAlongTransitions() throws Exception {
        OrderFlow flow = new OrderFlow();
        Order order = new Order();
        assertTrue(flow.raise(new Event("pay"), order));
        assertTrue(flow.raise(new Event("ship"), order));
        assertEquals("shipped", order.state);
        assertFalse(flow.raise(new Event("pay"), order));
        assertEquals("shipped", order.state);

        Parcel parcel = new Parcel();
        assertTrue(new ParcelFlow().raise(new Event("pay"), parcel));
        assertEquals("paid", parcel.getStatus());
    }
}
