/*
 * Stand-in backend: training: institutions, trainees, sign-ins, study plans, records, fees, teachers, referral fees, trial lessons.
 */
package backend;

class Training {
	static void register(Backend backend) {
	}
}
