/*
 * Stand-in backend: logging in, registering, binding a phone, settings, passwords, phone, feedback.
 */
package backend;

class Login {
	static void register(Backend backend) {
	}
}
