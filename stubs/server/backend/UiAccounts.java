/*
 * Stand-in backend: the alarm-clock version's accounts, profile, wallet, points, settings, chat and square.
 */
package backend;

class UiAccounts {
	static void register(Backend backend) {
	}
}
