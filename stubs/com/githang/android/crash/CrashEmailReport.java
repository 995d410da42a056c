// Replacement for the android-crash library's CrashEmailReport (not served): an uncaught-exception handler that mails
// the stack trace and device data with android-mail, then hands on to the previous handler.
// The system properties crash.smtp.host / crash.smtp.port override the configured SMTP host and port.
package com.githang.android.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class CrashEmailReport {
    private static final String TIMEOUT = "5000";
    private static final long SEND_WAIT = 20000;

    private final Context context;
    private String receiver;
    private String sender;
    private String sendPassword;
    private String smtpHost;
    private String port;

    public CrashEmailReport(Context context) {
        this.context = context;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSendPassword(String sendPassword) {
        this.sendPassword = sendPassword;
    }

    public void setSMTPHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void start() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    final String text = report(thread, ex);
                    // Mailed from its own thread: the crashed one may be the main thread, where
                    // Android refuses network use. Waited for, at most SEND_WAIT ms.
                    Thread mailer = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                send(text);
                            } catch (MessagingException e) {
                                Log.e("CrashEmailReport", "crash report not sent", e);
                            }
                        }
                    });
                    mailer.start();
                    mailer.join(SEND_WAIT);
                } catch (InterruptedException e) {
                    Log.e("CrashEmailReport", "crash report not waited for", e);
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, ex);
                    }
                }
            }
        });
    }

    private String report(Thread thread, Throwable ex) {
        String version;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "unknown";
        }
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        return "App: " + context.getPackageName() + " " + version
                + "\nModel: " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nThread: " + thread.getName()
                + "\nTime: " + new Date()
                + "\n\n" + trace;
    }

    private void send(String text) throws MessagingException {
        String host = System.getProperty("crash.smtp.host", smtpHost);
        String p = System.getProperty("crash.smtp.port", port);
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", p);
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", String.valueOf("465".equals(p)));
        props.put("mail.smtp.connectiontimeout", TIMEOUT);
        props.put("mail.smtp.timeout", TIMEOUT);
        props.put("mail.smtp.writetimeout", TIMEOUT);
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(sender, sendPassword);
            }
        });
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(sender));
        msg.setRecipient(Message.RecipientType.TO, new InternetAddress(receiver));
        msg.setSubject("Crash report " + context.getPackageName());
        msg.setSentDate(new Date());
        msg.setText(text, "UTF-8");
        Transport.send(msg);
    }
}
