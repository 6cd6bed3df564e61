/** Stand-in server routes. My account, management centre and sales management: balances, statements, orders, performance. */
package standin;

class MoneyRoutes {
    static void register(StandInServer server) {
    }
}
