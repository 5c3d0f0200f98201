/*
 * Runs the shared socket-and-broker setup with encryption=true, which gives the server its own
 * context. It checks that an encrypted login body reaches the topic as plaintext and that the
 * reply body comes back encrypted.
 */
package com.valdanix.czjg.v2.das;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.czjg.protocol.utils.Sm4Util;

import java.net.Socket;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = "encryption=true")
class DasV2EncryptionTest extends DasV2TestBase {

    @Test
    void encryptedBodyIsDecryptedAndForwardedAndReplyBodyIsEncrypted() throws Exception {
        try (Socket socket = connect()) {
            send(socket, frame(1, 1005, 3, Sm4Util.encryptSm4("{\"secret\":\"x*y+z\"}")));
            Reply reply = read(socket);
            assertEquals(2, reply.code);
            assertEquals(3, reply.seq);
            assertEquals("{}", Sm4Util.decryptSm4(reply.body));
        }
        // DataContent is compared with the plaintext, so the body is decrypted before it is
        // forwarded.
        assertEquals("{\"secret\":\"x*y+z\"}", forwarded("1", "1005").getJSONObject("params").getString("DataContent"));
    }
}
