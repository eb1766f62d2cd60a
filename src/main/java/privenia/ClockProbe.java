/*
 * Reads the clock in milliseconds and prints whether later readings fell behind, matched or passed
 * it; the greeting methods print a fixed line.
 */
package privenia;

public class ClockProbe {

	void checkTimeFlow() {
		long time = System.currentTimeMillis();
		// Each test takes a fresh reading, so the equality check compares a later reading than the
		// one before it.
		if (System.currentTimeMillis() < time) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public static void greet(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

	void checkTimeFlowAgain() {
		long time = System.currentTimeMillis();
		if (System.currentTimeMillis() < time) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == time) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

    void pause() {
        for (int i = 0; i < 10; i++) {}
    }
}
