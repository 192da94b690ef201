// Build step (run by app/pom.xml after Hilt's processors): as Hilt's Gradle plugin does, makes each
// @AndroidEntryPoint / @HiltAndroidApp class extend its generated Hilt_X class, super calls included.
// usage: java -cp <asm> HiltTransform.java CLASSES_DIR com/pkg/X ...
import java.nio.file.Files;
import java.nio.file.Path;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class HiltTransform {
    public static void main(String[] args) throws Exception {
        // args[0] is the classes directory. Each later argument is a class's internal name with
        // slashes, so a run with only the directory changes nothing.
        for (int i = 1; i < args.length; i++) {
            String name = args[i];
            // Puts "Hilt_" before the simple name in the same package, so "com/pkg/X" gives
            // "com/pkg/Hilt_X". With no slash, lastIndexOf is -1, so "X" gives "Hilt_X".
            String hilt = name.substring(0, name.lastIndexOf('/') + 1) + "Hilt_" + name.substring(name.lastIndexOf('/') + 1);
            Path file = Path.of(args[0], name + ".class");
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            String oldSuper = reader.getSuperName();
            // A class that already extends its Hilt_ class is skipped, so running the step twice
            // leaves the file as the first run wrote it.
            if (oldSuper.equals(hilt)) continue;
            // Flag 0 makes ASM compute no frames or stack sizes; the ones read from the input are
            // written back unchanged.
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public void visit(int version, int access, String n, String sig, String sup, String[] itf) {
                    super.visit(version, access, n, sig, hilt, itf);
                }

                @Override
                public MethodVisitor visitMethod(int access, String n, String desc, String sig, String[] exc) {
                    return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, n, desc, sig, exc)) {
                        @Override
                        public void visitMethodInsn(int op, String owner, String mn, String md, boolean itf) {
                            // Only INVOKESPECIAL calls on the old superclass, which are its
                            // constructor call and super.method() calls, move to the Hilt_ class;
                            // every other call keeps its owner.
                            super.visitMethodInsn(op, op == Opcodes.INVOKESPECIAL && owner.equals(oldSuper) ? hilt : owner, mn, md, itf);
                        }
                    };
                }
            }, 0);
            Files.write(file, writer.toByteArray());
        }
    }
}
