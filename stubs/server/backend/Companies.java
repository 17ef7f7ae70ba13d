/*
 * Stand-in backend: the company's jobs: posting, applicants, labour records, talent search, profile, messages.
 */
package backend;

class Companies {
	static void register(Backend backend) {
	}
}
