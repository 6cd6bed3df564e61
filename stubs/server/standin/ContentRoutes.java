/** Stand-in server routes. News, messages, train tab and push: articles, notices, courses. */
package standin;

class ContentRoutes {
    static void register(StandInServer server) {
    }
}
