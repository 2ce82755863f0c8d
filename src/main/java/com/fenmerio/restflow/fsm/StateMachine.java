/*
 * Builds a state machine from a flow bean's annotations and moves entity objects through it. The
 * constructor collects guard, on and on-state handlers from the bean's public methods, sorts each
 * list by order, and finds the entity's state as an annotated field or property of the flow's
 * entity class. raise reads the state and picks the first transition that matches it and the
 * event. It then runs that event's guards and its on handlers, writes the new state, and runs the
 * handlers for the state entered. Failures travel as an internal unchecked exception and leave
 * raise as StateMachineException.
 */
package com.fenmerio.restflow.fsm;

import com.fenmerio.restflow.annotations.*;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * State machine of a flow bean: reads the bean's transitions, guards and handlers once, when
 * built, and moves entities between states on the events raised.
 */
public class StateMachine<T> {
    private final Object bean;
    /**
     * Scanned in declaration order by raise, so the first transition matching both state and event
     * wins.
     */
    private final Transition[] transitions;
    // Each kind of handler sorted by ascending order.
    private final List<Handler> guards = new ArrayList<>();
    private final List<Handler> ons = new ArrayList<>();
    private final List<Handler> onStates = new ArrayList<>();
    // The entity's state: a field, or a bean property's getter and setter.
    private Field field;
    private Method getter;
    private Method setter;

    public StateMachine(Object bean) {
        this.bean = bean;
        // getMethods returns only public methods, inherited ones included, so annotated non-public
        // methods never become handlers.
        for (Method m : bean.getClass().getMethods()) {
            for (Annotation a : m.getAnnotations()) {
                // Container annotations are unpacked into their entries. Any other annotation
                // becomes a one-element array and is skipped unless it is a Guard, On or OnState.
                Annotation[] entries = a instanceof Guards g ? g.value() : a instanceof Ons o ? o.value()
                        : a instanceof OnStates s ? s.value() : new Annotation[] {a};
                for (Annotation e : entries) {
                    if (e instanceof Guard g) {
                        guards.add(new Handler(g.value(), g.order(), m));
                    } else if (e instanceof On o) {
                        ons.add(new Handler(o.value(), o.order(), m));
                    } else if (e instanceof OnState s) {
                        onStates.add(new Handler(s.value(), s.order(), m));
                    }
                }
            }
        }
        for (List<Handler> handlers : List.of(guards, ons, onStates)) {
            // List.sort is stable, so handlers with equal order keep their discovery order, which
            // getMethods leaves unspecified.
            handlers.sort(Comparator.comparingInt(Handler::order));
        }
        // The bean class must carry both Transitions and Flow, otherwise the null annotation makes
        // the constructor throw.
        transitions = bean.getClass().getAnnotation(Transitions.class).value();
        Class<?> type = bean.getClass().getAnnotation(Flow.class).value();
        // Only fields declared on the entity class itself are searched, and the last annotated one
        // is kept.
        for (Field f : type.getDeclaredFields()) {
            if (f.isAnnotationPresent(StateReference.class)) {
                f.setAccessible(true);
                field = f;
            }
        }
        for (PropertyDescriptor p : (PropertyDescriptor[]) reflect(
                () -> Introspector.getBeanInfo(type).getPropertyDescriptors())) {
            // An annotation on either accessor selects the property, and both accessors are stored
            // even though one may be null.
            if (isStateReference(p.getReadMethod()) || isStateReference(p.getWriteMethod())) {
                getter = p.getReadMethod();
                setter = p.getWriteMethod();
            }
        }
    }

    public boolean raise(Event event, T object) throws StateMachineException {
        try {
            // The state is compared with equals, so a null state matches no transition and raise
            // returns false.
            Object state = reflect(() -> field != null ? field.get(object) : getter.invoke(object));
            for (Transition t : transitions) {
                if (t.from().equals(state) && t.event().equals(event.getName())) {
                    // allMatch stops at the first guard that returns false, so later guards, the
                    // on handlers and the state write are all skipped.
                    if (!select(guards, t.event()).allMatch(h -> (Boolean) call(h, event, object))) {
                        return false;
                    }
                    // On handlers run before the write, so they see the old state, and a throwing
                    // handler leaves the state unchanged.
                    select(ons, t.event()).forEach(h -> call(h, event, object));
                    reflect(() -> {
                        if (field != null) {
                            field.set(object, t.to());
                        } else {
                            setter.invoke(object, t.to());
                        }
                        return null;
                    });
                    // Runs the handlers keyed by the new state, and those keyed by "*", in one
                    // merged order.
                    select(onStates, t.to(), "*").forEach(h -> call(h, event, object));
                    return true;
                }
            }
            return false;
        } catch (InternalStateMachineException e) {
            throw new StateMachineException(e.getCause());
        }
    }

    // Calls a handler, giving each parameter its named event parameter, the event or the entity.
    private Object call(Handler handler, Event event, T object) {
        Parameter[] parameters = handler.method().getParameters();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < args.length; i++) {
            EventParam name = parameters[i].getAnnotation(EventParam.class);
            // For a parameter annotated with EventParam("note") and an event without that key, the
            // argument is null. An Event parameter gets the event, and every other parameter gets
            // the entity.
            args[i] = name != null ? event.getParameters().get(name.value())
                    : parameters[i].getType() == Event.class ? event : object;
        }
        return reflect(() -> handler.method().invoke(bean, args));
    }

    private static Stream<Handler> select(List<Handler> handlers, String... keys) {
        return handlers.stream().filter(h -> Arrays.asList(keys).contains(h.key()));
    }

    private static boolean isStateReference(Method method) {
        return method != null && method.isAnnotationPresent(StateReference.class);
    }

    // Runs a reflective call, wrapping its failure, or the invoked method's own exception.
    private static Object reflect(Callable<Object> call) {
        try {
            return call.call();
        } catch (InvocationTargetException e) {
            // Unwraps the invoked method's own exception, so callers see, for example, a handler's
            // IllegalStateException as the cause.
            throw new InternalStateMachineException(e.getCause());
        } catch (Exception e) {
            throw new InternalStateMachineException(e);
        }
    }

    private record Handler(String key, int order, Method method) {
    }
}
