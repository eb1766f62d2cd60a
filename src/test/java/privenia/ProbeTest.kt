/*
 * Checks what ClockProbe and FailureProbe print or throw, by capturing standard output around each
 * call. The helper printed swaps System.out for an in-memory buffer, runs the block, then restores
 * the original stream.
 */
package privenia

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class ProbeTest {

    private fun printed(block: () -> Unit): String {
        val out = System.out
        val buffer = ByteArrayOutputStream()
        System.setOut(PrintStream(buffer, true))
        // The finally block restores System.out even when the block throws, so later tests still
        // print normally.
        try { block() } finally { System.setOut(out) }
        return buffer.toString()
    }

    @Test
    fun clockProbePrintsWhatItSays() {
        assertEquals("Hello\nHello\n", printed { ClockProbe.greet(arrayOf()); ClockProbe.sayHello(arrayOf()) })
        val flows = setOf("Time travelling, woo hoo!\n", "Time stood still!\n", "Ok, time still moving forward\n")
        val probe = ClockProbe()
        // The printed message is one of three possible outcomes, so the test checks membership
        // rather than one exact string.
        assertTrue(printed { probe.checkTimeFlow() } in flows)
        assertTrue(printed { probe.checkTimeFlowAgain(); probe.pause() } in flows)
    }

    @Test
    fun failureProbeThrowsWrappedFailures() {
        val probe = FailureProbe()
        assertTrue(Math.abs(probe.getCurrentDate().time - System.currentTimeMillis()) < 5000)
        for (fail in listOf(probe::failWrapped, probe::failWrappedAgain, probe::failWrappedThird)) {
            // The cast fails the test if the call returns without throwing.
            val e = runCatching { fail() }.exceptionOrNull() as RuntimeException
            assertEquals("Failed", e.cause!!.message)
        }
        probe.pauseAgain()
    }
}
