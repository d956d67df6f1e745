package param;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMail {

    // Send an HTML email over SMTP to a comma-separated list of recipients
    public static void sendMail(String to, String mailSubject, String mailContent) throws Exception {

        // Port 587 is used together with STARTTLS, which is enabled below. The system properties
        // mail.smtp.host and mail.smtp.port, where given, point it at another server.
        final String SMTP_SERVER = System.getProperty("mail.smtp.host", "smtp.gmail.com");
        final String SMTP_PORT = System.getProperty("mail.smtp.port", "587");
        final String from = "sender@mail.example";
        final String password = "YOUR_PASSWORD";

        // These are the JVM-wide system properties, so the mail settings stay set for the rest of
        // the process.
        Properties props = System.getProperties();
        props.put("mail.smtp.host", SMTP_SERVER); // change the SMTP SERVER
        // to your SMTP SERVER
        props.put("mail.smtp.port", SMTP_PORT); // change the SMTP PORT if
        // needed
        props.put("mail.smtp.starttls.enable", "true");
        // With auth enabled, the session sends the credentials returned by the authenticator
        // below.
        props.put("mail.smtp.auth", "true");

        // Authenticate against the SMTP server (AUTH)

        Authenticator pa = new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(from, password);
            }
        };

        Session session = Session.getInstance(props, pa);
        // create a message
        // Multiple recipients:
        String[] listmail = to.split(",");
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        for (int i = 0; i < listmail.length; i++) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(listmail[i]));

        }
        message.setSubject(mailSubject, "UTF8");

        MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setContent(mailContent, "text/html; charset=UTF-8");

        // Create a multipart message
        Multipart multipart = new MimeMultipart();

        // Set text message part
        multipart.addBodyPart(messageBodyPart);
        message.setContent(multipart);

        // Send mail
        Transport.send(message);

    }

    /**
     * Expects recipients, subject and HTML body as three arguments. Failures are printed, not
     * rethrown, so main still returns normally.
     */
    public static void main(String argv[]) {
    	String maillist=argv[0];
    	String title=argv[1];
    	String content=argv[2];
    	try {
            sendMail(maillist, title, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
