/* Part of the member API stand-in: the paths of one area of the app (see README). */
package standin;

final class MoreApi {
    private MoreApi() {
    }

    static void register(MemberServer s) {
    }
}
