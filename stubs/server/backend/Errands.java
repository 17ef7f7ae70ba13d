/*
 * Stand-in backend: the alarm-clock version's errands, lost and found, flea market and mall.
 */
package backend;

class Errands {
	static void register(Backend backend) {
	}
}
