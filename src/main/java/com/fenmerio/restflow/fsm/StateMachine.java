package com.fenmerio.restflow.fsm;

import com.fenmerio.restflow.annotations.Flow;
import com.fenmerio.restflow.annotations.StateReference;
import com.fenmerio.restflow.annotations.Transition;
import com.fenmerio.restflow.annotations.Transitions;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * State machine of a flow bean: reads the bean's transitions once, when built, and moves
 * entities between states on the events raised.
 */
public class StateMachine<T> {
    private final Transition[] transitions;
    /**
     * Where the entity keeps its state: a field, or a bean property's getter and setter.
     */
    private Field field;
    private Method getter;
    private Method setter;

    public StateMachine(final Object bean) {
        transitions = bean.getClass().getAnnotation(Transitions.class).value();
        Class<?> type = bean.getClass().getAnnotation(Flow.class).value();
        for (Field f : type.getDeclaredFields()) {
            if (f.isAnnotationPresent(StateReference.class)) {
                f.setAccessible(true);
                field = f;
            }
        }
        for (PropertyDescriptor p : (PropertyDescriptor[]) reflect(
                () -> Introspector.getBeanInfo(type).getPropertyDescriptors())) {
            if (isStateReference(p.getReadMethod()) || isStateReference(p.getWriteMethod())) {
                getter = p.getReadMethod();
                setter = p.getWriteMethod();
            }
        }
    }

    public boolean raise(final Event event, final T object) throws StateMachineException {
        try {
            Object state = reflect(() -> field != null ? field.get(object) : getter.invoke(object));
            for (Transition t : transitions) {
                if (t.from().equals(state) && t.event().equals(event.getName())) {
                    reflect(() -> {
                        if (field != null) {
                            field.set(object, t.to());
                        } else {
                            setter.invoke(object, t.to());
                        }
                        return null;
                    });
                    return true;
                }
            }
            return false;
        } catch (InternalStateMachineException e) {
            throw new StateMachineException(e.getCause());
        }
    }

    private static boolean isStateReference(final Method method) {
        return method != null && method.isAnnotationPresent(StateReference.class);
    }

    /**
     * Runs a reflective call, wrapping its failure, or the invoked method's own exception.
     */
    private static Object reflect(final Callable<Object> call) {
        try {
            return call.call();
        } catch (InvocationTargetException e) {
            throw new InternalStateMachineException(e.getCause());
        } catch (Exception e) {
            throw new InternalStateMachineException(e);
        }
    }
}
