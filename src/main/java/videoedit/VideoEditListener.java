package videoedit;

/** Answers of a video edit, on the main thread. */
public interface VideoEditListener {

    /**
     * outputPath is the file the edit just wrote.
     */
    void onSuccess(String outputPath);

    /** 0 to 100. */
    void onProgress(int progress);

    void onFail(String message);
}
