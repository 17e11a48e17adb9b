/*
 * Runs the worker against the local stub on a system-chosen port, with a temp folder as the drive;
 * the upload test sends 700000 random bytes, compares the stored copy, then expects a second
 * FAIL-mode upload to the same path to be refused.
 */
import java.io.File
import kotlin.random.Random
import kotlin.test.*
import kotlinx.coroutines.runBlocking
import net.mamoe.*
import net.mamoe.protocol.*

class OneDriveTest {
    val dir = createTempDir()
    val worker = OneDriveWorker("http://127.0.0.1:${startStub(dir, 0).address.port}", AccessToken("Bearer", "t"))

    @Test
    fun drive() = runBlocking {
        assertEquals(Driver(dir.name, "personal"), worker.getDrive())
    }

    @Test
    fun upload() = runBlocking<Unit> {
        val file = File(dir, "f").apply { writeBytes(Random.nextBytes(700000)) }
        worker.upload(file, "docs/a.bin", ConflictBehavior.FAIL)
        assertTrue(file.readBytes() contentEquals File(dir, "docs/a.bin").readBytes())
        assertFailsWith<UploadSessionCreatedFailedException> { worker.upload(file, "docs/a.bin", ConflictBehavior.FAIL) }
    }
}
