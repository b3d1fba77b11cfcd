/*
 * Runs the quantity screen and the real upload screen under Robolectric against a FakeFtpServer on
 * the loopback address. Before each test the server gets a /labels directory and one user account.
 * enterQty builds the screen with product and FTP extras, types a quantity and presses OK. runSend
 * opens the started upload screen, hands its result back and checks that printdata.txt is gone.
 * assertDelivered checks the single stored file's name and its Shift-JIS bytes. The tests cover
 * success, a refused quantity and three kinds of failed send with resend and stop.
 */
package jp.norroza.printlabelv1ftp;

import static jp.norroza.printlabelv1ftp.Screens.app;
import static jp.norroza.printlabelv1ftp.Screens.click;
import static jp.norroza.printlabelv1ftp.Screens.handBack;
import static jp.norroza.printlabelv1ftp.Screens.next;
import static jp.norroza.printlabelv1ftp.Screens.open;
import static jp.norroza.printlabelv1ftp.Screens.text;
import static jp.norroza.printlabelv1ftp.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.List;

/** Job 6: a quantity is entered and the label data is sent to a real FTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class InputQtyActivityTest {
    /**
     * In-memory file system shared by the server and the assertions, so tests can add directories
     * while a test is running.
     */
    private final UnixFakeFileSystem files = new UnixFakeFileSystem();
    private final FakeFtpServer server = new FakeFtpServer();

    @Before
    public void startServer() throws Exception {
        files.add(new DirectoryEntry("/labels"));
        server.setFileSystem(files);
        server.addUserAccount(new UserAccount("user", "secret", "/"));
        // Port 0 lets the server pick a free port, which is read back with getServerControlPort.
        server.setServerControlPort(0);
        server.start();
        // Waits up to 500 × 10 ms = 5 s for the server thread to report that it has started.
        for (int i = 0; i < 500 && !server.isStarted(); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private InputQtyActivity enterQty(int port, String dir, String qty) {
        // The port is put as an int, matching what MainActivityTest reads with getIntExtra.
        Intent intent = new Intent(app(), InputQtyActivity.class)
                .putExtra("HINBAN", "A001").putExtra("HINMEI", "ラベル品")
                .putExtra("IPADR", "127.0.0.1").putExtra("PORT", port)
                .putExtra("UID", "user").putExtra("UPW", "secret").putExtra("DIR", dir);
        // setup() runs create, start and resume, so the buttons are wired before typing.
        InputQtyActivity input = Robolectric.buildActivity(InputQtyActivity.class, intent).setup().get();
        type(input, R.id.editText1301, qty);
        click(input, R.id.button1301);
        return input;
    }

    /** Runs the upload screen that the quantity screen started and hands its result back. */
    private void runSend(InputQtyActivity input) {
        SendFtpActivity sendFtp = open(input, SendFtpActivity.class);
        // The upload runs during setup and the screen has already finished itself, so its result
        // is ready to hand back.
        assertTrue(sendFtp.isFinishing());
        assertNotNull(sendFtp.findViewById(R.id.textViewSendFtp1).getAnimation());
        handBack(sendFtp, input);
        // The upload removes the data file after each try, whether or not it succeeded.
        assertFalse(new File(app().getFilesDir(), "printdata.txt").exists());
    }

    private void assertDelivered(String dir) throws Exception {
        List<?> entries = files.listFiles(dir);
        // Exactly one entry, so a successful resend must not leave a file from the failed try.
        assertEquals(1, entries.size());
        FileEntry file = (FileEntry) entries.get(0);
        // The name is passed as the assertion message, so a mismatch shows the actual name.
        assertTrue(file.getName(), file.getName().matches("p\\d{14}\\.dat"));
        try (InputStream in = file.createInputStream()) {
            // The product, its name and quantity 12 joined by commas, with no line end.
            assertArrayEquals("A001,ラベル品,12".getBytes("Shift-JIS"), in.readAllBytes());
        }
    }

    @Test
    public void sendsLabelData() throws Exception {
        InputQtyActivity input = enterQty(server.getServerControlPort(), "/labels", "12");
        assertEquals("ラベル品", text(input, R.id.textView1302));
        runSend(input);
        assertDelivered("/labels");

        // The OK screen was started with request 200 after the successful upload.
        OkActivity ok = open(input, OkActivity.class);
        assertEquals("ラベルデータを送信しました!", text(ok, R.id.textView9101));
        click(ok, R.id.button9101);
        // Returning from the OK screen ends the quantity screen.
        handBack(ok, input);
        assertTrue(input.isFinishing());
    }

    @Test
    public void emptyQuantityIsRefused() {
        // An empty quantity fails to parse, so the NG screen opens instead of the upload.
        InputQtyActivity input = enterQty(server.getServerControlPort(), "/labels", "");
        assertEquals("数量は1以上の整数を入力してください", text(open(input, NgActivity.class), R.id.textViewNg01));
        // open consumed the NG start, so an empty queue proves no upload was started.
        assertNull(shadowOf(input).getNextStartedActivity());
        assertFalse(input.isFinishing());
    }

    @Test
    public void failedSendOffersResendOrStop() throws Exception {
        // /new does not exist yet, so the first send fails.
        InputQtyActivity input = enterQty(server.getServerControlPort(), "/new", "12");
        runSend(input);
        ReSendActivity reSend = open(input, ReSendActivity.class);
        assertEquals("ログインエラー", text(reSend, R.id.textView9201));
        // The directory is created before resend, so the retry that rewrites printdata.txt
        // succeeds.
        files.add(new DirectoryEntry("/new"));
        click(reSend, R.id.button9201);
        handBack(reSend, input);
        runSend(input);
        assertDelivered("/new");
        // The queue now holds the OK screen, proving the resend went down the success path.
        next(input, OkActivity.class);

        // A read-only directory lets the login succeed but refuses the store, which gives a
        // different message.
        DirectoryEntry readOnly = new DirectoryEntry("/readonly");
        readOnly.setPermissionsFromString("r-xr-xr-x");
        files.add(readOnly);
        input = enterQty(server.getServerControlPort(), "/readonly", "12");
        runSend(input);
        assertEquals("ファイル送信に失敗しました", text(open(input, ReSendActivity.class), R.id.textView9201));

        // A port is bound and freed at once, so nothing listens on it and the connection fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        input = enterQty(closedPort, "/labels", "12");
        runSend(input);
        reSend = open(input, ReSendActivity.class);
        assertEquals("中断されました", text(reSend, R.id.textView9201));
        // The stop button ends the quantity screen with no further send.
        click(reSend, R.id.button9202);
        handBack(reSend, input);
        assertTrue(input.isFinishing());
    }
}
