/** Stand-in server routes. Account jobs: register, verify codes, passwords, cancellation, personal info, feedback, fund-account binding. */
package standin;

class AccountRoutes {
    static void register(StandInServer server) {
    }
}
