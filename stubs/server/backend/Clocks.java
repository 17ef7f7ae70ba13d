/*
 * Stand-in backend: the alarm-clock version's wake-up orders, wakers, voices, settings, ranking.
 */
package backend;

class Clocks {
	static void register(Backend backend) {
	}
}
