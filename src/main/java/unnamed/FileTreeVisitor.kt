package unnamed

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import kotlin.io.path.ExperimentalPathApi

/**
 * Registers actions for the events of a file tree walk.
 */
@SinceKotlin("1.7")
@ExperimentalPathApi
public interface FileTreeVisitor {
    /**
     * Registers an action that receives a path and its attributes.
     */
    public fun onPreVisitDirectory(action: (Path, BasicFileAttributes) -> FileVisitResult)

    /**
     * Registers an action that receives a path and the I/O failure.
     */
    public fun onDirectoryFailed(action: (Path, IOException) -> FileVisitResult)

    /**
     * Registers an action that receives a path and its attributes.
     */
    public fun onVisitFile(action: (Path, BasicFileAttributes) -> FileVisitResult)

    /**
     * Registers an action that receives a path and the I/O failure.
     */
    public fun onFileFailed(action: (Path, IOException) -> FileVisitResult)
}
