// Stand-in for the GPU, which the host (Robolectric) lacks: a GL10/GL11/GL11Ext that hands out
// texture names, records each glDrawTexiOES with the texture bound and its crop rectangle, and
// records the names deleted. Every other call does nothing and returns zero.
package gl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class RecordingGL implements InvocationHandler {

	/** One glDrawTexiOES: the texture bound, its crop rectangle and the place on the screen. */
	public static class Draw {
		public final int texture, x, y, width, height;
		public final int[] crop;

		Draw(int texture, int[] crop, Object[] a) {
			this.texture = texture;
			this.crop = crop;
			x = (Integer) a[0];
			y = (Integer) a[1];
			width = (Integer) a[3];
			height = (Integer) a[4];
		}
	}

	public final GL10 gl = (GL10) Proxy.newProxyInstance(RecordingGL.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, this);
	public final List<Draw> draws = new ArrayList<>();
	public final List<Integer> deleted = new ArrayList<>();
	private final Map<Integer, int[]> crops = new HashMap<>();
	private int nextName = 1, bound;

	@Override
	public Object invoke(Object proxy, Method method, Object[] a) throws Exception {
		if (method.getDeclaringClass() == Object.class)
			return method.invoke(this, a);
		switch (method.getName()) {
		case "glGenTextures":
			// Names count up from 1 and are never reused after a delete, whereas real GL may hand
			// a deleted name out again.
			for (int i = 0; i < (Integer) a[0]; i++)
				((int[]) a[1])[(Integer) a[2] + i] = nextName++;
			break;
		case "glDeleteTextures":
			for (int i = 0; i < (Integer) a[0]; i++)
				deleted.add(((int[]) a[1])[(Integer) a[2] + i]);
			break;
		case "glBindTexture":
			bound = (Integer) a[1];
			break;
		case "glTexParameteriv":
			if ((Integer) a[1] == GL11Ext.GL_TEXTURE_CROP_RECT_OES) {
				int[] rect = new int[4];
				System.arraycopy((int[]) a[2], (Integer) a[3], rect, 0, 4);
				crops.put(bound, rect);
			}
			break;
		case "glDrawTexiOES":
			draws.add(new Draw(bound, crops.get(bound), a));
			break;
		}
		Class<?> type = method.getReturnType();
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
