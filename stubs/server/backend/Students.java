/*
 * Stand-in backend: the student's jobs: search, saved jobs, applications, consultations, reports, messages, résumé, insurance, prizes.
 */
package backend;

class Students {
	static void register(Backend backend) {
	}
}
