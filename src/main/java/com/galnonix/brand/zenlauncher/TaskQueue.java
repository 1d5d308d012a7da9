/*
 * Queues Runnables for the main thread. post registers the shared IdleMessageHandler with the
 * calling thread's message queue only when the list goes from empty to one task. After a task
 * ends, onTaskFinished sends message 0 to that handler only while tasks remain.
 */
package com.galnonix.brand.zenlauncher;

import android.os.Looper;
import android.util.Pair;

import java.util.LinkedList;

/**
 * The launcher's main-thread work queue: IdleMessageHandler runs one task per message. Posted on
 * the main thread; the first task of a run waits until the main looper is idle.
 */
class TaskQueue {
    final LinkedList<Pair<Runnable, Object>> tasks = new LinkedList<Pair<Runnable, Object>>();
    private final IdleMessageHandler handler = new IdleMessageHandler(this);

    void post(Runnable task) {
        synchronized (tasks) {
            tasks.add(new Pair<Runnable, Object>(task, null));
            if (tasks.size() == 1) {
                Looper.myQueue().addIdleHandler(handler);
            }
        }
    }

    void onTaskFinished() {
        if (tasks.size() > 0) {
            handler.sendEmptyMessage(0);
        }
    }
}
