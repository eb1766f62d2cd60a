/*
 * Each fail method throws a checked exception and at once rethrows it as the cause of a
 * RuntimeException, so callers declare nothing.
 */
package privenia;

import java.util.Date;

public class FailureProbe {

	Date getCurrentDate() {
		// Each call builds a new Date holding the current time.
		return new Date();
	}

	void failWrapped() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void failWrappedAgain() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void failWrappedThird() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    void pauseAgain() {
        for (int i = 0; i < 10; i++) {}
    }
}
