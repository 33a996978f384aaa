/*
 * Keeps a persistent queue of IPackage records in files, with one instance per path from
 * getInstance. push appends each record to the current write file, whose name comes from
 * System.currentTimeMillis, and moves to a new name after fileTime seconds or writeNum records.
 * pop first tries the file it read last. It then tries the files sorted by numeric name, oldest
 * first, takes the last record of the first file that has one, and truncates that record off.
 * Along the way, stale empty files other than the write file are deleted. push and pop are
 * synchronized on the instance, and each file access also holds an exclusive FileLock.
 */
package com.project.dataframe;

import com.lxt2.protocol.IPackage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class FileQueue {
    private static final Logger log = Logger.getLogger(FileQueue.class);

    /**
     * fileTime is in seconds; a new write file starts after this time or after writeNum records.
     */
    private int fileTime = 60;
    /**
     * A value of zero or below makes every push after the first start a new file, because writeNum
     * <= lastWriteNum then holds at once.
     */
    private int writeNum = 5000;
    /**
     * Paths are formed by concatenating this value with a file name and no separator, so files sit
     * inside the directory that pop lists only when the value ends with a separator.
     */
    private String queuePath = "./queue";
    /**
     * Holds one FileQueue per path string, filled by getInstance under the class lock, so two
     * spellings of the same directory give two separate instances.
     */
    private static HashMap<String, FileQueue> instances = new HashMap<String, FileQueue>();
    /**
     * Name of the file that push appends to; it is empty until the first push, and pop never
     * deletes the file with this name.
     */
    private String lastWriteFile = "";
    /**
     * Name of the file pop read last; the next pop tries it before listing the directory.
     */
    private String lastReadFile = "";
    /**
     * Start time and record count of the current write file; both are reset whenever push moves to
     * a new name.
     */
    private long startWriteTime = System.currentTimeMillis();
    private int lastWriteNum = 0;

    private FileQueue() {

    }

    private FileQueue(String queuePath) {
        this.queuePath = queuePath;
    }

    public void setParameter(int fileTime, int writeNum) {
        // Both values are set when either is positive, so setParameter(0, 100) sets fileTime to 0,
        // and any push made more than 0 ms after the file started then rolls over.
        if (fileTime > 0 || writeNum > 0) {
            this.fileTime = fileTime;
            this.writeNum = writeNum;
        }
    }

    /**
     * Returns the shared instance for this exact path string and creates it on the first request.
     */
    public static synchronized FileQueue getInstance(String fileName) {
        if (instances.containsKey(fileName)) {
            return instances.get(fileName);
        } else {
            FileQueue temp = new FileQueue(fileName);
            instances.put(fileName, temp);
            return temp;
        }
    }

    /**
     * Returns true with message filled from one record, or false when no file yields one; most I/O
     * errors are logged and turned into false.
     */
    public synchronized boolean pop(IPackage message) throws Exception {
        // Trying the file read last first lets repeated pops drain one file before the directory
        // is listed again.
        if (!lastReadFile.equals("")) {
            try {
                if (this.pop(message, queuePath + lastReadFile)) {
                    return true;
                } else {
                    if (!lastReadFile.equals(lastWriteFile)) {
                        File f = new File(this.queuePath);

                        // An exhausted file is offered for deletion only while the directory holds
                        // another entry, and rmOneFile still keeps it unless it is empty and older
                        // than 30 seconds.
                        if (f.list().length > 1) {
                            if (!rmOneFile(queuePath + lastReadFile)) // 删除文件
                                ;
                        }
                    }
                }

            } catch (Exception e) {
                log.error("", e);
            }
        }

        File f = new File(this.queuePath);
        // When queuePath is not a directory, it is read as a single queue file.
        if (!f.isDirectory()) {
            try {
                lastReadFile = f.getName();
                if (this.pop(message, queuePath)) {
                    return true;
                } else {
                    if (!lastReadFile.equals(lastWriteFile)) {
                        if (!rmOneFile(queuePath + lastReadFile)) // 删除文件
                            return false;
                    }
                }
            } catch (FileNotFoundException e) {
                log.error("", e);
                Thread.sleep(100);
                return false;
            } catch (IOException e) {
                log.error("", e);
                Thread.sleep(100);
                return false;
            } catch (Exception e) {
                log.error("", e);
                return false;
            }

        } else {
            File[] file = f.listFiles();
            int size = file.length;
            try {
                // FileComparator sorts the files in ascending numeric order, and the names come
                // from System.currentTimeMillis, so the oldest file is read first.
                Arrays.sort(file, new FileComparator());
            } catch (RuntimeException e) {
                log.error("", e);
                return false;
            }
            for (int i = 0; i < size; i++) {
                try {
                    lastReadFile = file[i].getName();
                } catch (ArrayIndexOutOfBoundsException ex) {
                    try {
                        lastReadFile = file[0].getName();
                    } catch (Exception e) {
                        log.error("", e);
                    }
                } catch (Exception ex) {
                    log.error("", ex);
                    return false;
                }

                // The first file that yields a record ends the loop; an exhausted file is skipped
                // and, when more than one file was listed, offered to rmOneFile.
                try {
                    if (this.pop(message, queuePath + lastReadFile)) {
                        return true;
                    } else {
                        if (!lastReadFile.equals(lastWriteFile)) {
                            if (size > 1) {
                                if (!rmOneFile(queuePath + lastReadFile)) // 删除文件
                                    ;
                            }
                        }
                    }
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        }
        return false;
    }

    /**
     * Returns true after appending the record, or throws after the third I/O failure; lastWriteNum
     * counts only successful writes.
     */
    public synchronized boolean push(IPackage message) throws Exception {
        if (!lastWriteFile.equals("")) {
            // Rolls over when the file is older than fileTime seconds or already holds writeNum
            // records; with the defaults, the 5001st record since the last roll opens a new file.
            if (System.currentTimeMillis() - startWriteTime > fileTime * 1000 || writeNum <= lastWriteNum) {
                lastWriteFile = String.valueOf(System.currentTimeMillis());
                startWriteTime = System.currentTimeMillis();
                lastWriteNum = 0;
            }
        } else {
            // The first push on an instance always starts a fresh file name instead of resuming a
            // file left on disk.
            lastWriteFile = String.valueOf(System.currentTimeMillis());
            startWriteTime = System.currentTimeMillis();
            lastWriteNum = 0;
        }

        boolean flag = false;
        int tries = 0;
        while (!flag) {
            try {
                // Tries up to three times, switching to a fresh file name after each I/O failure
                // and pausing 100 ms; the third failure is thrown to the caller.
                flag = this.push(message, queuePath + lastWriteFile);
            } catch (FileNotFoundException e) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
                lastWriteFile = String.valueOf(System.currentTimeMillis());
                startWriteTime = System.currentTimeMillis();
                lastWriteNum = 0;

                flag = false;
                log.error("", e);
                if (++tries == 3)
                    throw e;
            } catch (IOException e) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
                lastWriteFile = String.valueOf(System.currentTimeMillis());
                startWriteTime = System.currentTimeMillis();
                lastWriteNum = 0;

                flag = false;
                log.error("", e);
                if (++tries == 3)
                    throw e;
            }
        }
        if (flag) {
            lastWriteNum++;
        }
        return flag;
    }

    public static void main(String[] args) {
    }

    /**
     * 删除指定的文件名
     * 
     * @param filename
     *            delete the filename
     */
    private synchronized boolean rmOneFile(String filename) {
        boolean isSuccess = false;
        File file = new File(filename);

        // Only a file that exists, has zero length and was last modified more than 30 seconds ago
        // is deleted; in every other case the method returns false.
        if (file.exists() && file.length() == 0) {
            if (System.currentTimeMillis() - file.lastModified() > 30000) {
                isSuccess = file.delete();
            }
        }

        return isSuccess;
    }

    /**
     * 加锁写数据到文件
     * 
     * @param message
     * @param fileName
     * @throws FileNotFoundException
     */
    public synchronized boolean push(IPackage message, String fileName) throws FileNotFoundException, Exception {
        FileChannel fc = null;
        FileLock lock = null;

        boolean flag = false;

        // Opening in rw mode creates the file when it is missing, and the exclusive lock keeps
        // other processes' readers and writers out until the append ends.
        try {
            // open channel
            fc = new RandomAccessFile(fileName, "rw").getChannel();

            // lock file
            lock = fc.lock();

            // The size before writing is kept so the bytes actually added can be checked against
            // the record length afterwards.
            long fcsize = fc.size();

            // goto file end
            fc.position(fc.size());

            // write data body followed by its length
            ByteBuffer pbuf = ByteBuffer.allocate(message.getPackageLength() + 4);
            // The record layout is the body followed by its 4-byte big-endian length, so a 20-byte
            // package adds 24 bytes and leaves its length at the very end, where pop looks for it.
            pbuf.clear();
            message.writePackage(pbuf);
            pbuf.putInt(message.getPackageLength());
            pbuf.flip();
            fc.write(pbuf);
            pbuf = null;

            flag = true;

            long msglen = message.getPackageLength() + 4;
            // A mismatch shows that writePackage wrote a different number of bytes than
            // getPackageLength declared; it is only printed, and the method still returns true.
            long filelen = fc.size() - fcsize;
            if (filelen != msglen) {
                System.out.println("push len err");
            }

        } finally {
            try {
                if (lock != null)
                    lock.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (fc != null)
                    fc.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * 加锁读数据从文件
     * 
     * @param message
     * @param fileName
     * @throws Exception
     * @throws FileNotFoundException
     */
    public synchronized boolean pop(IPackage message, String fileName) throws FileNotFoundException, Exception {
        FileChannel fc = null;
        FileLock lock = null;
        boolean flag = false;

        try {
            fc = new RandomAccessFile(fileName, "rw").getChannel();

            // lock file
            lock = fc.lock();

            // A file shorter than 4 bytes has no complete length trailer and counts as empty.
            long fclen = fc.size();

            // if file len not enough
            if (fclen < 4) {
                return false;
            }

            // goto the trailing length field
            fc.position(fc.size() - 4);

            // read data len
            ByteBuffer bb = ByteBuffer.allocate(4);
            fc.read(bb);
            bb.flip();
            // Example: records A of 10 bytes and then B of 20 bytes give a 38-byte file. The
            // trailer at offset 34 reads 20, the body is read from offset 14, and truncating to 14
            // leaves A, so within one file the record pushed last is popped first.
            int len = bb.getInt();
            // if data not enough for len
            if (fc.size() < len + 4) {
                // A trailer that claims more bytes than the file holds leaves the file untouched
                // and reports no record.
                return false;
            }
            bb = null;

            // read data
            fc.position(fc.size() - len - 4);
            ByteBuffer bf = ByteBuffer.allocate(len);

            try {
                fc.read(bf);
                bf.flip();
                message.readPackage(bf);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("", e);
                // drop the unreadable record, so the records beneath it can still be popped
                fc.truncate(fc.size() - len - 4);
                return false;
            } finally {
                bf.clear();
                bf = null;
            }

            // truncate file
            fc.truncate(fc.size() - len - 4);

            // Reached only after the record was parsed and cut off, so a true result always means
            // the file shrank by len + 4 bytes.
            flag = true;
        } finally {
            try {
                if (lock != null)
                    lock.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (fc != null)
                    fc.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * Raw Comparator: a name that fails to parse as long sorts after every numeric name, and such
     * names compare equal to each other.
     */
    class FileComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Comparing the parsed names as longs instead of as strings keeps the order right, so
            // "999" sorts before "1000".
            long n1 = 0;
            long n2 = 0;

            try {
                n1 = Long.parseLong(((File) o1).getName());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                n1 = Long.MAX_VALUE;
            }

            try {
                n2 = Long.parseLong(((File) o2).getName());
            } catch (Exception e) {
                e.printStackTrace();
                n2 = Long.MAX_VALUE;
            }

            if (n1 < n2)
                return -1;
            else if (n1 == n2)
                return 0;
            else
                return 1;
        }

    }
}
