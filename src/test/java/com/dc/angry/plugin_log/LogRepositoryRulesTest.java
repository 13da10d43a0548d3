/*
 * Checks the stored-log repositories and the event logger's upload loop. In the file repository, a
 * full daily file is archived on the next put, and only the five newest archives are kept. Each
 * batch's delete action removes just the lines it returned. A refused or failed upload is retried
 * a minute later with the same batch, and the batch is deleted only after an accepted upload. The
 * tests advance Robolectric's main looper clock so the minute-long waits pass in moments.
 */
package com.dc.angry.plugin_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_log.log.cache.FileLogRepository;
import com.dc.angry.plugin_log.log.cache.LogRepository;
import com.dc.angry.plugin_log.log.logger.EventLogger;
import com.dc.angry.utils.common.CachePathUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The stored-log repositories' rules: rotation of the daily file, deletion of a batch only once it
 * is uploaded, and the retries after a refused or failed upload.
 */
@RunWith(RobolectricTestRunner.class)
public class LogRepositoryRulesTest {

    /**
     * Serialized as one JSON line, {"text":...}, per stored entry.
     */
    public static class Line {
        public String text;
    }

    @Test
    public void aFullDailyFileIsArchivedAndOnlyTheNewestArchivesAreKept() throws Exception {
        String tag = "rotation_rule";
        File dir = new File(CachePathUtils.getLogDirPath());
        // The live file is named tag-yyyy_MM_dd with today's date, so the repository treats it as
        // the current day's file.
        File live = new File(dir, tag + "-" + new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(new Date()));
        // 2 MiB of zero bytes makes the live file full, so the next put archives it.
        fill(live, 2 * 1024 * 1024);
        // seven archives, the first the oldest
        List<File> archives = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            File archive = new File(dir, tag + "-old" + i + ".cache");
            fill(archive, 10);
            // Archive i is dated (10 - i) minutes back: old0 is 10 minutes old and old6 only 4, so
            // the first archives are the oldest.
            assertTrue(archive.setLastModified(System.currentTimeMillis() - (10 - i) * 60_000L));
            archives.add(archive);
        }

        Line line = new Line();
        line.text = "after rotation";
        await(new FileLogRepository<>(tag, Line.class).put(line));

        // the full file became an eighth archive; three of the eight, the oldest, are gone
        File[] kept = dir.listFiles((d, name) -> name.startsWith(tag) && name.endsWith(".cache"));
        // Seven archives plus the rotated live file make eight; keeping five removes the three
        // oldest, old0 to old2.
        assertEquals(5, kept.length);
        for (int i = 0; i < 7; i++) {
            assertEquals("archive " + i, i >= 3, archives.get(i).exists());
        }
        // After rotation the live file holds only the new line, the JSON text followed by a
        // newline.
        assertEquals("{\"text\":\"after rotation\"}\n", new String(java.nio.file.Files.readAllBytes(live.toPath())));
    }

    @Test
    public void aLineStoredWhileABatchIsUploadingOutlivesThatBatchsDelete() throws Exception {
        FileLogRepository<Line> repository = new FileLogRepository<>("batch_rule", Line.class);
        Line first = new Line();
        first.text = "first";
        await(repository.put(first));
        // The batch's second item is the delete action for exactly the lines in its first item.
        Tuple2<List<Line>, Action0> batch = await(repository.get());
        assertEquals(1, batch.getItem1().size());

        Line second = new Line();
        second.text = "second";
        await(repository.put(second));
        // Deleting the first batch after "second" was stored must leave "second", which the next
        // get returns alone.
        batch.getItem2().call();

        Tuple2<List<Line>, Action0> next = await(repository.get());
        assertEquals(1, next.getItem1().size());
        assertEquals("second", next.getItem1().get(0).text);
    }

    @Test
    public void aBatchIsDeletedOnlyAfterItsUploadAndRetriedAMinuteAfterARefusalOrAnError() throws Exception {
        // Copy-on-write lists, because the uploader is called off the test thread while the test
        // reads them.
        List<List<EventLogger.EventLogBean>> uploads = new CopyOnWriteArrayList<>();
        List<Long> times = new CopyOnWriteArrayList<>();
        // refused, then failed, then accepted
        List<ITask<Boolean>> answers = new ArrayList<>(Arrays.asList(
                Tasker.success(false), Tasker.error(new IOException("no route")), Tasker.success(true)));
        EventLogger logger = new EventLogger();
        logger.uploader = (msgTag, logs) -> {
            // uptimeMillis follows the looper clock that idleMainLooper advances, so the 60 s gaps
            // show up without real waiting.
            times.add(SystemClock.uptimeMillis());
            uploads.add(new ArrayList<>(logs));
            return answers.remove(0);
        };
        LogRepository<EventLogger.EventLogBean> repository =
                new LogRepository<>("rules_event", Utils.getApp(), EventLogger.EventLogBean.class);
        // Every message tag gets this one repository, so the test can look at the stored batch
        // directly.
        logger.setRepositoryFunc(msgTag -> repository);
        logger.onStart();

        logger.log("rules", "first", null, Collections.singletonMap("n", 1));
        waitFor(() -> uploads.size() == 1);
        // Each poll moves the main looper on by 1 s until the two retries have run.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return uploads.size() == 3;
        });

        // each retry a minute after the answer before it, with the same batch
        assertTrue(times.toString(), times.get(1) - times.get(0) >= 60_000);
        assertTrue(times.toString(), times.get(2) - times.get(1) >= 60_000);

        for (List<EventLogger.EventLogBean> batch : uploads) {
            assertEquals(1, batch.size());
            assertEquals("first", batch.get(0).getEvent_id());
        }
        // An accepted upload deletes the batch, after which get yields null.
        waitFor(() -> await(repository.get()) == null);
        // Another 60 s of looper time and a short real sleep give any wrongly scheduled retry the
        // chance to run; the count must stay at three.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(3, uploads.size());
    }

    private static void fill(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the given number of zero bytes, overwriting any earlier content.
            out.write(new byte[bytes]);
        }
    }

    /**
     * Blocks up to 10 s for the task; a timeout or an error fails the test, otherwise it returns
     * the value, which may be null.
     */
    private static <T> T await(ITask<T> task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Tasker.from(task).await(v -> {
            value.set(v);
            done.countDown();
        }, e -> {
            error.set(e);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(error.get());
        return value.get();
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Polls every 50 ms and fails once 30 s have passed; an exception from the check fails the
     * test at once.
     */
    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!check.ok()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(50);
        }
    }
}
