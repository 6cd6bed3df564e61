/** Stand-in server routes. After-sale cases and their workflow. */
package standin;

class AfterSaleRoutes {
    static void register(StandInServer server) {
    }
}
