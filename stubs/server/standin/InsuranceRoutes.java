/** Stand-in server routes. Insurance: products, cards, applications, insured orders, balance. */
package standin;

class InsuranceRoutes {
    static void register(StandInServer server) {
    }
}
