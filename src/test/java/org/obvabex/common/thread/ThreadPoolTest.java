package org.obvabex.common.thread;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTest {

    @Test
    public void anEndlessLoopLeavesRoomForOtherTasksAndStopsOnCancel() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch interrupted = new CountDownLatch(1);
        Future<?> loop = ThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                started.countDown();
                while (true) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        interrupted.countDown();
                        return;
                    }
                }
            }
        });
        final CountDownLatch ran = new CountDownLatch(1);
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        assertTrue(started.await(5, TimeUnit.SECONDS));
        loop.cancel(true);
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
    }
}
