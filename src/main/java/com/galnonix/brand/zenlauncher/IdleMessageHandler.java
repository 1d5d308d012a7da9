/*
 * Takes the head of the owner TaskQueue's shared tasks list and runs it, either when a message
 * arrives or when the queue goes idle; the lock is held only while taking and finishing, not while
 * running.
 */
package com.galnonix.brand.zenlauncher;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

class IdleMessageHandler extends Handler implements MessageQueue.IdleHandler {
    final TaskQueue owner;

    IdleMessageHandler(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Runnable nextTask = null;

        synchronized(owner.tasks) {
            // An empty list makes the call a no-op.
            if(owner.tasks.size() == 0)
                return;

            nextTask = owner.tasks.removeFirst().first;
        }

        nextTask.run();

        synchronized(owner.tasks) {
            owner.onTaskFinished();
        }
    }

    @Override
    public boolean queueIdle() {
        handleMessage(null);
        // Returning false unregisters this idle handler after one call.
        return false;
    }
}
