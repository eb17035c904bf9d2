/*
 * Checks ParallelRunsHandler's thread-count limits, checks that a task throwing an Error does not
 * stop the remaining tasks, and checks that the grid runner is one shared instance.
 */
package Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.*;

public class ParallelRunsHandlerTest {

    @Test
    public void acceptsOneToFiveHundredThreads() throws Exception {
        // 500 threads are accepted with an empty queue.
        new ParallelRunsHandler(new LinkedList<>()).run(500, null);
        ParallelRunsHandler.getGridRunner().getAllTestResults(false);
        // Zero threads are rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ParallelRunsHandler(new LinkedList<>()).run(0, null));
    }

    @Test
    public void errorDoesNotStopWorkerAndTasksShareOneRunner() throws Exception {
        List<String> ran = new ArrayList<>();
        // With one thread the tasks run one after another, so the plain ArrayList gets no
        // concurrent writes.
        LinkedList<Runnable> queue = new LinkedList<>();
        queue.add(() -> { throw new Error("boom"); });
        queue.add(() -> ran.add("next"));

        new ParallelRunsHandler(queue).run(1, null);

        // The second task still ran after the first task threw.
        assertEquals(List.of("next"), ran);
        assertSame(ParallelRunsHandler.getGridRunner(), ParallelRunsHandler.getGridRunner());
        ParallelRunsHandler.getGridRunner().getAllTestResults(false);
    }
}
