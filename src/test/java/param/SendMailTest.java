/*
 * Tests SendMail.main against an in-process GreenMail SMTP server with authentication disabled,
 * passing a comma-separated recipient list, a subject and an HTML body as its three arguments. The
 * server starts before each test and stops after it, and system properties give the host and port
 * of GreenMail's test SMTP setup. A malformed recipient must leave the server empty, with no
 * exception reaching the test.
 */
package param;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

class SendMailTest {
    private final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @BeforeEach
    void startSmtpServer() {
        greenMail.start();
        // These properties are how the test routes mail to GreenMail's test port.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
    }

    @AfterEach
    void stopSmtpServer() {
        greenMail.stop();
    }

    @Test
    void sendsHtmlMailToEachRecipient() throws Exception {
        SendMail.main(new String[] {"ops@warehouse.test,dba@reports.test", "Nightly load", "<p>Loaded</p>"});
        // GreenMail keeps one copy of the message for each recipient.
        MimeMessage[] received = greenMail.getReceivedMessages();
        // Two recipients give two stored copies, and each copy still lists both recipients in
        // argument order.
        assertEquals(2, received.length);
        for (MimeMessage message : received) {
            assertEquals("[ops@warehouse.test, dba@reports.test]", Arrays.toString(message.getAllRecipients()));
            assertEquals("Nightly load", message.getSubject());
            // The HTML is expected as the first part of a multipart message, typed text/html.
            MimeMultipart body = (MimeMultipart) message.getContent();
            assertEquals("<p>Loaded</p>", body.getBodyPart(0).getContent());
            assertTrue(body.getBodyPart(0).isMimeType("text/html"));
        }
    }

    @Test
    void failureIsPrintedNotThrown() {
        // The doubled @ makes the address unparsable. The test passes only if main returns
        // normally, so the failure is expected to be caught there.
        SendMail.main(new String[] {"ops@@warehouse", "Nightly load", "<p>Loaded</p>"});
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
