/*
 * Maps replay names to .kin files in a kinestat_replays folder under the game directory and
 * converts replays to and from NBT with KinestatReplay.CODEC. init creates the folder, getAllNames
 * lists it for suggestions, and read and write both go through getPath, so a name with or without
 * the extension reaches the same file.
 */
package welnevio.kinestat.client.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;

import welnevio.kinestat.client.replay.KinestatReplay;

public class ReplayFileSystem {
    public static final String DIR_NAME = "kinestat_replays";
    public static final String FILE_EXTENSION = "kin";
    /**
     * Resolved once when the class loads, from the game directory of the running client.
     */
    @SuppressWarnings("DataFlowIssue")
    private static final Path DIR_PATH = Minecraft.getInstance()
            .gameDirectory
            .toPath()
            .resolve(DIR_NAME);

    public static String getJustName(String filename) {
        // Cuts at the last dot only: a.b.kin gives a.b, and a name without a dot is returned
        // unchanged.
        int i = filename.lastIndexOf('.');
        if (i != -1) {
            return filename.substring(0, i);
        }
        return filename;
    }
    public static String getJustName(Path path) {
        return getJustName(path.getFileName().toString());
    }
    public static String[] getAllNames() throws IOException {
        // Files.walk is recursive, so entries inside subfolders are listed too, each by its bare
        // name.
        try (Stream<Path> paths = Files.walk(DIR_PATH)) {
            // the first entry is the directory itself
            Path[] pathArray = paths
                    .skip(1)
                    .toArray(Path[]::new);
            String[] names = new String[pathArray.length];
            int index = 0;
            for (Path path: pathArray) {
                names[index] = getJustName(path);
                index++;
            }
            return names;
        }

    }

    public static Path getPath(String filename) {
        // run becomes run.kin, while run.kin is kept as it is.
        String fullFilename = filename.endsWith("." + FILE_EXTENSION) ? filename : filename + "." + FILE_EXTENSION;
        return DIR_PATH.resolve(fullFilename);
    }

    public static void write(KinestatReplay replay, String filename) throws IOException {
        // orElseThrow throws if encoding fails or the result is not a compound tag, before
        // anything is written.
        CompoundTag data = KinestatReplay.CODEC.encodeStart(NbtOps.INSTANCE, replay).result().orElseThrow().asCompound().orElseThrow();
        NbtIo.write(data, getPath(filename));
    }

    public static KinestatReplay read(String filename) throws IOException {
        CompoundTag data = NbtIo.read(getPath(filename));
        return KinestatReplay.CODEC.decode(NbtOps.INSTANCE, data).result().orElseThrow().getFirst();
    }

    public static void init() {
        try {
            // createDirectory fails when the folder already exists, and that failure is ignored,
            // so later starts reuse the folder.
            Files.createDirectory(DIR_PATH);
        } catch (IOException ignored) {}
    }
}
