/** Stand-in server routes. CS data: results, cloud-store counts, invites, goods sales, registration approval, achievements. */
package standin;

class CsDataRoutes {
    static void register(StandInServer server) {
    }
}
