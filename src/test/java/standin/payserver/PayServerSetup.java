package standin.payserver;

/**
 * What only tests may do to the pay server stand-in: bind a card directly, and let payments go
 * through.
 */
public final class PayServerSetup {

    public static void bind(PayServer server, String userId, String cardNo, String cardType) throws Exception {
        server.addCard(userId, cardNo, cardType, null, null);
    }

    public static void paid(PayServer server) {
        server.paid = true;
    }
}
