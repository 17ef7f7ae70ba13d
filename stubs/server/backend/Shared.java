/*
 * Stand-in backend: what both roles share: points and gifts, addresses, wallet and payments, recommending friends, push.
 */
package backend;

class Shared {
	static void register(Backend backend) {
	}
}
