/*
 * Checks that quitGame exits with status 0, using a security manager that turns the exit into a
 * thrown Exit so the test JVM keeps running.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.Permission;

import org.junit.Test;

// Job 13: quitGame ends the process.
public class QuitTest {
	static class Exit extends SecurityException {
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void quitEndsTheProcess() {
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission lets setSecurityManager(null) in the finally block
			// succeed.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			new MainMenu().quitGame();
			fail("the process goes on");
		} catch(Exit e) {
			assertEquals(0, e.status);
		} finally {
			System.setSecurityManager(null);
		}
	}
}
