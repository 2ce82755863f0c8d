/*
 * Each instance builds its own state machine around itself and passes every raised event, with its
 * target object, to that machine.
 */
package com.fenmerio.restflow;

import com.fenmerio.restflow.fsm.Event;
import com.fenmerio.restflow.fsm.StateMachine;
import com.fenmerio.restflow.fsm.StateMachineException;

public class AbstractBeanFlow<T> {
    private StateMachine<T> fsm = new StateMachine<T>(this);

    public boolean raise(Event event, T object) throws StateMachineException {
        return fsm.raise(event, object);
    }
}
