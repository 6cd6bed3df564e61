/** Stand-in server routes. CS training: trainings, members, joining, finishing. */
package standin;

class CsTrainRoutes {
    static void register(StandInServer server) {
    }
}
