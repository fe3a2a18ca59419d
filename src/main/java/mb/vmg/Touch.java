/*
 * Turns camera preview frames into coarse motion blobs and swipe-style key codes. The lifecycle
 * methods open a front camera, wait for surfaceCreated, then register a preview callback that
 * hands each frame to decodeYUV420SP. decodeYUV420SP samples the luma plane on an 80 by 60 grid,
 * marks cells whose brightness moved by more than the adaptive threshold differ, and, after the
 * first frame, calls FindBlock. FindBlock groups changed cells into blocks, merges close ones and
 * links them to blocks of the two earlier frames to build a short position history. It then ranks
 * the blocks by age and derives key, keyContinue and the hand and person positions from them. All
 * state is in static fields shared by the whole process, and callers read results from those
 * fields after a frame is processed.
 */
package mb.vmg;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.valtedor.camera.football.CameraHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Touch {

	private static final String TAG = "Touch";

	public static int camera_num;
	/**
	 * Chooses how decodeYUV420SP reads the grid from the frame: 0 as is, 1 mirrored left to right,
	 * 2 flipped top to bottom, and any other value both.
	 */
	public static int camera_data = 0;
	/**
	 * Read by onResume: 1 asks for a 320 by 240 preview, 0 keeps the camera's size and any other
	 * value asks for 640 by 480.
	 */
	public static int camera_resolution;

	public static Camera camera;
	/**
	 * Set by surfaceCreated and cleared by onResume; StartPreview spins until it is true.
	 */
	public static boolean SurfaceState;
	/**
	 * Stays false until the first frame after StartPreview has filled scoreTable, so that frame is
	 * not compared against old samples.
	 */
	public static boolean state;
	
	/**
	 * Preview size read back in onResume; StartPreview passes it on so grid cells map onto pixels.
	 */
	public static Camera.Size CameraSize;
 
    /**
     * The grid is BLOCK_WIDTH by BLOCK_HEIGHT cells, and every per-cell array here is indexed as
     * BLOCK_WIDTH * y + x.
     */
    public static int BLOCK_WIDTH = 80;

	static int BLOCK_HEIGHT = 60;
	/**
	 * Connected regions of at most this many cells count as noise rather than blocks.
	 */
	static int BLOCK_DEATH_SIZE = 16;
	/**
	 * Margin in cells added around a block's box when deciding whether two blocks merge or whether
	 * a block continues an earlier one; FindBlock sets it back to 6 on each call.
	 */
	static int BLOCK_SHADE_SIZE = 6;
	/**
	 * At most this many blocks, the longest-lived first, are kept per frame.
	 */
	static int BLOCK_MAX_SIZE = 16;

	/**
	 * Length of the position history az kept per block.
	 */
	static int KEY_BUFF_SIZE = 12;

	/**
	 * Luma sample of each cell from the previous frame.
	 */
	static byte[] scoreTable = new byte[BLOCK_WIDTH * BLOCK_HEIGHT];
	/**
	 * Per-cell planes: 0 is the change mask used to find blocks, 1 and 2 hold an alternating
	 * change flag and its memory, and 3 receives block labels when sign is set.
	 */
	static byte[][] BlockKey = new byte[6][BLOCK_WIDTH * BLOCK_HEIGHT];

	/**
	 * Three rotating lists: one is filled for the current frame while the other two still hold the
	 * previous frame's blocks and those of the frame before, for tracking.
	 */
	static ArrayList <Block> TotalBlock0 = new ArrayList <Block> ();
	static ArrayList <Block> TotalBlock1 = new ArrayList <Block> ();
	static ArrayList <Block> TotalBlock2 = new ArrayList <Block> ();

	/**
	 * Changed cells discarded in too-small regions during the latest frame; it drives the
	 * adjustment of differ.
	 */
	static int noise = 0;

	static int frame = 0;
	/**
	 * Brightness change a cell needs to count as changed; FindBlock moves it by one per frame,
	 * never below 8 or above 30.
	 */
	static int differ = 25;
	/**
	 * When true, FindBlock writes block labels into BlockKey[3].
	 */
	public static boolean sign = false;

	public static int TouchMode = 0;

	public static boolean PersonFlag = false;
	public static int PersonX = 0, PersonY = 0;
	public static Rect pr = new Rect();
	public static boolean HandFlag = false;
	public static int HandX = 0, HandY = 0;
	public static Rect hr = new Rect();
	/**
	 * Bit flags combined in key; KEY_TOWORD is added to a left or right flag when the move ends
	 * near that side.
	 */
	public static int KEY_LEFT = 0x01;
	public static int KEY_RIGHT = 0x02;
	public static int KEY_UP = 0x04;
	public static int KEY_DOWN = 0x08;
	public static int KEY_OPEN = 0x10;
	public static int KEY_CLOSE = 0x20;
	public static int KEY_TOWORD = 0x40;     

	/**
	 * Gesture of the latest frame; key_bak holds the previous frame's key and keyContinue only the
	 * bits newly set.
	 */
	public static int key = 0;
	public static int keyContinue = 0;  
	public static int key_bak = 0;

	/**
	 * Frontier lists for the flood fill in FindBlock.
	 */
	static ArrayList <Point> Newdot = new ArrayList <Point> ();
	static ArrayList <Point> Olddot = new ArrayList <Point> ();
	
	public static Touch touch = new Touch();

	/**
	 * Samples one luma byte per grid cell and marks changed cells. Cell (x, y) reads pixel (x *
	 * width / 80, y * height / 60); with 640 by 480 that is every eighth pixel in both directions.
	 * Only the first width * height bytes, the luma plane of the YUV420SP layout, are read.
	 */
	public static void decodeYUV420SP(byte[] yuv420sp, int width, int height)
	{
		int data = 0, data_bak = 0, u = 0;
		int w = 0;
		int k = 0;

		if(camera_data == 0){
			for (int y = 0; y < BLOCK_HEIGHT; y++) {
				w = y * height / BLOCK_HEIGHT * width;
				for (int x = 0; x < BLOCK_WIDTH; x ++, k++) {
					u = w + x * width / BLOCK_WIDTH;
					
					data = yuv420sp[u] & 0xff;
					// The stored sample is replaced in the same step, so each comparison is
					// against the previous frame only.
					data_bak = scoreTable[k] & 0xff;
					scoreTable[k] = yuv420sp[u];
					
					// On a change, plane 1 is set only when plane 2 was clear, and plane 2 copies
					// it, so a cell that keeps changing shows 1, 0, 1, 0 in plane 1 over
					// successive frames. A frame without change clears all three planes for that
					// cell.
					if(Math.abs(data - data_bak) > differ){
						BlockKey[0][k] = 1;
						BlockKey[1][k] = (byte) (BlockKey[2][k] ^ 1);
						BlockKey[2][k] = BlockKey[1][k];
					}else{						
						BlockKey[0][k] = 0;
						BlockKey[1][k] = 0;
						BlockKey[2][k] = 0;
					}

				}
			}
		} else if(camera_data == 1){
			for (int y = 0; y < BLOCK_HEIGHT; y++) {
				// Mirrored read: w starts at the last sampled column of the row and u steps left;
				// with width 640, x = 0 reads column 632 and x = 79 reads column 0.
				w = y * height / BLOCK_HEIGHT * width + width - width / BLOCK_WIDTH;
				for (int x = 0; x < BLOCK_WIDTH; x ++, k++) {
					u = w - x * width / BLOCK_WIDTH;
					
					data = yuv420sp[u] & 0xff;
					data_bak = scoreTable[k] & 0xff;
					scoreTable[k] = yuv420sp[u];
					
					if(Math.abs(data - data_bak) > differ){
						BlockKey[0][k] = 1;
						BlockKey[1][k] = (byte) (BlockKey[2][k] ^ 1);
						BlockKey[2][k] = BlockKey[1][k];
					}else{						
						BlockKey[0][k] = 0;
						BlockKey[1][k] = 0;
						BlockKey[2][k] = 0;
					}
				}
			}
		}
		else if(camera_data == 2){
			// Rows are walked bottom up while k still counts up, which flips the grid vertically.
			for (int y = BLOCK_HEIGHT - 1; y >= 0; y--) {
				w = y * height / BLOCK_HEIGHT * width;
				for (int x = 0; x < BLOCK_WIDTH; x ++, k++) {
					u = w + x * width / BLOCK_WIDTH;
					
					data = yuv420sp[u] & 0xff;
					data_bak = scoreTable[k] & 0xff;
					scoreTable[k] = yuv420sp[u];
					
					if(Math.abs(data - data_bak) > differ){
						BlockKey[0][k] = 1;
						BlockKey[1][k] = (byte) (BlockKey[2][k] ^ 1);
						BlockKey[2][k] = BlockKey[1][k];
					}else{						
						BlockKey[0][k] = 0;
						BlockKey[1][k] = 0;
						BlockKey[2][k] = 0;
					}

				}
			}
		} else {
			for (int y = BLOCK_HEIGHT - 1; y >= 0; y--) {
				w = y * height / BLOCK_HEIGHT * width + width - width / BLOCK_WIDTH;
				for (int x = 0; x < BLOCK_WIDTH; x ++, k++) {
					u = w - x * width / BLOCK_WIDTH;
					
					data = yuv420sp[u] & 0xff;
					data_bak = scoreTable[k] & 0xff;
					scoreTable[k] = yuv420sp[u];
					
					if(Math.abs(data - data_bak) > differ){
						BlockKey[0][k] = 1;
						BlockKey[1][k] = (byte) (BlockKey[2][k] ^ 1);
						BlockKey[2][k] = BlockKey[1][k];
					}else{						
						BlockKey[0][k] = 0;
						BlockKey[1][k] = 0;
						BlockKey[2][k] = 0;
					}

				}
			}

		}

		// Replaces the raw mask of each interior cell with a neighbour vote: the cell is set when
		// more than two of its eight neighbours have plane 1 set. Border rows and columns keep the
		// raw difference. Plane 1 is only read here, so the scan order does not change the result.
		if(state){
			for(int y = 1; y < BLOCK_HEIGHT - 1; y ++)
				for(int x = 1; x < BLOCK_WIDTH - 1; x ++){
	                u = BlockKey[1][BLOCK_WIDTH * (y - 1) + x - 1];
	                u += BlockKey[1][BLOCK_WIDTH * (y - 1) + x];
	                u += BlockKey[1][BLOCK_WIDTH * (y - 1) + x + 1];
	                u += BlockKey[1][BLOCK_WIDTH * (y + 1) + x - 1];
	                u += BlockKey[1][BLOCK_WIDTH * (y + 1) + x];
	                u += BlockKey[1][BLOCK_WIDTH * (y + 1) + x + 1];
	                u += BlockKey[1][BLOCK_WIDTH * (y) + x - 1];
	                u += BlockKey[1][BLOCK_WIDTH * (y) + x + 1];

	                if(u > 2){
	                    BlockKey[0][BLOCK_WIDTH * y + x] = 1;
	                }
	                else{
	                    BlockKey[0][BLOCK_WIDTH * y + x] = 0;
	                }
				}

			FindBlock();
		}
		else
			state = true;
	}

	/**
	 * Runs once per processed frame: labels 4-connected regions of plane 0, drops small ones,
	 * merges close ones, tracks them against the two earlier frames, sorts them by age and finally
	 * derives the gesture and positions.
	 */
	static void FindBlock(){
		boolean rBool;

		ArrayList <Block> TotalBlock;
		ArrayList <Block> TotalBlock_last;
		ArrayList <Block> TotalBlock_last_last;

		// With frame 0 the current list is TotalBlock0, the previous TotalBlock1 and the one
		// before TotalBlock2.
		if((frame % 3) == 0){
			TotalBlock = TotalBlock0;
			TotalBlock_last = TotalBlock1;
			TotalBlock_last_last = TotalBlock2;
		}else if((frame % 3) == 1){
			TotalBlock = TotalBlock1;
			TotalBlock_last = TotalBlock2;
			TotalBlock_last_last = TotalBlock0;
		}else{
			TotalBlock = TotalBlock2;
			TotalBlock_last = TotalBlock0;
			TotalBlock_last_last = TotalBlock1;
		}

		TotalBlock.clear();

		noise = 0;

		int index = 0;

		// Mark holds 1 for cells not yet visited; a cell is cleared as it joins a region, so no
		// cell lands in two blocks.
		byte[] Mark = new byte[BLOCK_WIDTH * BLOCK_HEIGHT];
		Arrays.fill(Mark, (byte) 1);

		for(int y = 0; y < BLOCK_HEIGHT; y ++)
			for(int x = 0; x < BLOCK_WIDTH; x++){
				if((Mark[BLOCK_WIDTH * y + x] == 0) || (BlockKey[index][BLOCK_WIDTH * y + x] == 0))
					continue;

				Mark[BLOCK_WIDTH * y + x] = 0;

				Block block = new Block();
				Olddot.clear();
				Olddot.add(new Point(x,y));
				block.ap.add(new Point(x,y));

				// Breadth-first fill: Olddot is the current frontier, Newdot collects the
				// unvisited changed neighbours to the left, right, above and below, and every cell
				// reached is added to the block.
				while(Olddot.size() > 0){
					Newdot.clear();

					for(int i = 0; i < Olddot.size(); i ++){

						int x0 = Olddot.get(i).x;
						int y0 = Olddot.get(i).y;
							
						if((x0 != 0) && (BlockKey[index][BLOCK_WIDTH * y0 + x0 - 1] != 0)){
							if(Mark[BLOCK_WIDTH * y0 + x0 - 1] != 0){
								Mark[BLOCK_WIDTH * y0 + x0 - 1] = 0;
								Newdot.add(new Point(x0 - 1, y0));
								block.ap.add(new Point(x0 - 1, y0));
							}
						}

						if((x0 != BLOCK_WIDTH - 1) && (BlockKey[index][BLOCK_WIDTH * y0 + x0 + 1] != 0)){
							if(Mark[BLOCK_WIDTH * y0 + x0 + 1] != 0){
								Mark[BLOCK_WIDTH * y0 + x0 + 1] = 0;
								Newdot.add(new Point(x0 + 1, y0));
								block.ap.add(new Point(x0 + 1, y0));
							}
						}

						if((y0 != 0) && (BlockKey[index][BLOCK_WIDTH * (y0 - 1) + x0] != 0)){
							if(Mark[BLOCK_WIDTH * (y0 - 1) + x0] != 0){
								Mark[BLOCK_WIDTH * (y0 - 1) + x0] = 0;
								Newdot.add(new Point(x0, y0 - 1));
								block.ap.add(new Point(x0, y0 - 1));
							}
						}

						if((y0 != BLOCK_HEIGHT - 1) && (BlockKey[index][BLOCK_WIDTH * (y0 + 1) + x0] != 0)){
							if(Mark[BLOCK_WIDTH * (y0 + 1) + x0] != 0){
								Mark[BLOCK_WIDTH * (y0 + 1) + x0] = 0;
								Newdot.add(new Point(x0, y0 + 1));
								block.ap.add(new Point(x0, y0 + 1));
							}
						}
					}

					Olddot = new ArrayList <Point> (Newdot);
				}

				// A region of 17 or more cells becomes a block; smaller ones only add to noise.
				if(block.ap.size() > BLOCK_DEATH_SIZE)
					TotalBlock.add(block);
				else
					noise += block.ap.size();
			}

		BLOCK_SHADE_SIZE = 6;

    	// Fewer than 100 noise cells lower the threshold by one, making detection more sensitive;
    	// 100 or more raise it.
    	if(noise < 100){
	    	if(differ > 8)
	    		differ --;
    	}else{
	    	if(differ < 30)
	    		differ ++;
    	}

		int j, i;

		// Fills z with each block's extreme cells: l leftmost, r rightmost, u topmost (smallest y)
		// and d lowest; on ties the earlier cell in ap is kept.
		for(j = 0; j < TotalBlock.size(); j ++){
			Block b = TotalBlock.get(j);
	        
	        for(int k = 0; k < b.ap.size(); k ++){
	        	if(k == 0){
					b.z.l.x = b.z.r.x = b.z.u.x = b.z.d.x = b.ap.get(k).x;
					b.z.l.y = b.z.r.y = b.z.u.y = b.z.d.y = b.ap.get(k).y;
	        	}
	        	else{
	        		if(b.z.l.x > b.ap.get(k).x){
	        			b.z.l.x = b.ap.get(k).x;
	        			b.z.l.y = b.ap.get(k).y;
	        		}
	        		if(b.z.r.x < b.ap.get(k).x){
	        			b.z.r.x = b.ap.get(k).x;
	        			b.z.r.y = b.ap.get(k).y;
	        		}
	        		if(b.z.u.y > b.ap.get(k).y){
	        			b.z.u.y = b.ap.get(k).y;
	        			b.z.u.x = b.ap.get(k).x;
	        		}
	        		if(b.z.d.y < b.ap.get(k).y){
	        			b.z.d.y = b.ap.get(k).y;
	        			b.z.d.x = b.ap.get(k).x;
	        		}
	        	}
	        }
		}

		// Merges blocks whose boxes come within BLOCK_SHADE_SIZE cells of each other, restarting
		// after each merge because the grown box may now reach blocks already passed. Example: a
		// block spanning x 10 to 20 absorbs one whose left edge is at 25, since 25 is not above 20
		// + 6.
		do{
			rBool = false;

			for(j = 0; j < TotalBlock.size(); j ++){
				Block b = TotalBlock.get(j);

				int l = b.z.l.x - BLOCK_SHADE_SIZE;
				int r = b.z.r.x + BLOCK_SHADE_SIZE;
				int u = b.z.u.y - BLOCK_SHADE_SIZE;
				int d = b.z.d.y + BLOCK_SHADE_SIZE;

				for(i = 0; i < TotalBlock.size(); i ++){
					if(i != j){
						Block block = TotalBlock.get(i);

						if((block.z.l.x <= r) && (block.z.r.x >= l)
								&& (block.z.u.y <= d) && (block.z.d.y >= u)){
							if(b.z.l.x > block.z.l.x){
								b.z.l.x = block.z.l.x ;
								b.z.l.y = block.z.l.y ;
							}
							if(b.z.r.x < block.z.r.x){
								b.z.r.x = block.z.r.x;
								b.z.r.y = block.z.r.y;
							}
							if(b.z.u.y > block.z.u.y){
								b.z.u.y = block.z.u.y;
								b.z.u.x = block.z.u.x;
							}
							if(b.z.d.y < block.z.d.y){
								b.z.d.y = block.z.d.y;
								b.z.d.x = block.z.d.x;
							}

							rBool = true;

							b.ap.addAll(block.ap);	

							// The inner loop breaks at once after the removal, so shifted indices
							// are never used.
							TotalBlock.remove(i);
							break;
						}
					}
				}

				if(rBool == true)
					break;	
			}
		}while(rBool == true);

		// Tracks each block against the previous frame and, failing that, the frame before, so a
		// one-frame gap does not reset it. A match gives time plus one and that block's history
		// with the new extremes appended, trimmed to the newest 12; no match gives time 0 and a
		// one-entry history. The first match in list order wins, and saved lists are sorted by
		// time, so that is the longest-lived one.
		for(j = 0; j < TotalBlock.size(); j ++){
			Block b = TotalBlock.get(j);

			int l = b.z.l.x - BLOCK_SHADE_SIZE;
			int r = b.z.r.x + BLOCK_SHADE_SIZE;
			int u = b.z.u.y - BLOCK_SHADE_SIZE;
			int d = b.z.d.y + BLOCK_SHADE_SIZE;

			rBool = false;
			for(i = 0; i < TotalBlock_last.size(); i ++){
				Block block = TotalBlock_last.get(i);

				if((block.z.l.x <= r) && (block.z.r.x >= l)
						&& (block.z.u.y <= d) && (block.z.d.y >= u)){
					rBool = true;
					break;
				}
			}

			if(rBool == false){
				rBool = false;

				for(i = 0; i < TotalBlock_last_last.size(); i ++){
					Block block = TotalBlock_last_last.get(i);

					if((block.z.l.x <= r) && (block.z.r.x >= l)
							&& (block.z.u.y <= d) && (block.z.d.y >= u)){
						rBool = true;
						break;
					}
				}

				if(rBool == true){
					Block block = TotalBlock_last_last.get(i);

					b.time = block.time + 1;
					// Cloning gives the new block its own list, so appending does not alter the
					// earlier block's history.
					b.az = (ArrayList <Zoom>) block.az.clone();
					b.az.add(b.z);

					if(b.az.size() > KEY_BUFF_SIZE){
						b.az.remove(0);
					}	
				}
				else{
					b.time = 0;
					b.az.add(b.z);
				}
			}
			else{
				Block block = TotalBlock_last.get(i);

				b.time = block.time + 1;
				b.az = (ArrayList <Zoom>) block.az.clone();
				b.az.add(b.z);

				if(b.az.size() > KEY_BUFF_SIZE){
					b.az.remove(0);
				}
			}

		}

		// Sorts by time, longest first, with adjacent swaps: inserting b1 at j + 2 then removing
		// index j exchanges it with b2, so [b1, b2, c] becomes [b2, b1, c].
		do{
			rBool = false;
			for(j = 0; j < TotalBlock.size() - 1; j ++){
				Block b1 = TotalBlock.get(j);
				Block b2 = TotalBlock.get(j + 1);

				if(b1.time < b2.time){
					rBool = true;
					TotalBlock.add(j + 2, b1);
					TotalBlock.remove(j);
				}
			}
		}while(rBool == true);

		// Keeps the 16 longest-lived blocks; the gesture code, GetPersonBlock and GetHandBlock
		// treat index 0 as the main block.
		while(TotalBlock.size() > BLOCK_MAX_SIZE){
			TotalBlock.remove(TotalBlock.size() - 1);
		}
		
		// Labels BlockKey[3] with 1 to 5 by rank, every block past the fifth sharing 5, and zeroes
		// cells in no kept block; Mark now means covered.
		if(sign == true){
			Arrays.fill(Mark, (byte) 0);
			for(j = 0; j < TotalBlock.size(); j ++){
				Olddot = TotalBlock.get(j).ap;

				for(i = 0; i < Olddot.size(); i ++){
					int x = Olddot.get(i).x;
					int y = Olddot.get(i).y;

					if(j < 5)
						BlockKey[3][BLOCK_WIDTH * y + x] = (byte) (j + 1);
						else
							BlockKey[3][BLOCK_WIDTH * y + x] = 5;

						Mark[BLOCK_WIDTH * y + x] = 1;
				}

			}

			for(int y = 0; y < BLOCK_HEIGHT; y ++)
				for(int x = 0; x < BLOCK_WIDTH; x ++)
					if(Mark[BLOCK_WIDTH * y + x] == 0)
						BlockKey[3][BLOCK_WIDTH * y + x] = 0;
		}

		// Steps back one place in three, so this frame's list is the previous one next time.
		frame = (frame + 2) % 3;

		// The main block's own swipe from CheckSingleBlock is kept unless another block moves the
		// other way. If another block passes CheckOpenBlock in the opposite direction, the pair
		// gives KEY_OPEN when the main swipe ends near its side and KEY_CLOSE otherwise; if it
		// only passes the looser CheckBlockHalf, the key drops to 0.
		key = 0;

		if(TotalBlock.size() > 0){

			int key0 = CheckSingleBlock(TotalBlock.get(0));

			if(TotalBlock.size() > 1){
				if(((KEY_LEFT) & key0) != 0){

					for(j = 1; j < TotalBlock.size(); j++){

						int key1 = CheckOpenBlock(TotalBlock.get(j));
						if(((KEY_RIGHT) & key1) != 0){
							if(((KEY_TOWORD) & key0) == 0)
								key = KEY_CLOSE;
							else
								key = KEY_OPEN;
							break;
						}

					}

					// j equals the size only when the loop ran out without a break, meaning no
					// opposite block was found.
					if(j == TotalBlock.size()){
						for(j = 1; j < TotalBlock.size(); j++){

							int key1 = CheckBlockHalf(TotalBlock.get(j));
							if(((KEY_RIGHT) & key1) != 0){
								key = 0;
								break;
							}

						}

						if(j == TotalBlock.size()){
							key = key0;
						}
					}

				}
				else if(((KEY_RIGHT) & key0) != 0){

					for(j = 1; j < TotalBlock.size(); j++){

						int key1 = CheckOpenBlock(TotalBlock.get(j));
						if(((KEY_LEFT) & key1) != 0){
							if(((KEY_TOWORD) & key0) == 0)
								key = KEY_CLOSE;
							else
								key = KEY_OPEN;
							break;
						}
					}

					if(j == TotalBlock.size()){

						for(j = 1; j < TotalBlock.size(); j++){

							int key1 = CheckBlockHalf(TotalBlock.get(j));
							if(((KEY_LEFT) & key1) != 0){
								key = 0;
								break;
							}
						}

						if(j == TotalBlock.size()){
							key = key0;
						}
					}
				}
				else {

					// The main block failed the stricter test, so the looser one is tried; here a
					// lone swipe is not reported and counts only with another block moving the
					// opposite way.
					key0 = CheckOpenBlock(TotalBlock.get(0));
	
					if(((KEY_LEFT) & key0) != 0){

						for(j = 1; j < TotalBlock.size(); j++){

							int key1 = CheckOpenBlock(TotalBlock.get(j));

							if(((KEY_RIGHT) & key1) != 0){
								if(((KEY_TOWORD) & key0) == 0)
									key = KEY_CLOSE;
								else
									key = KEY_OPEN;
								break;
							}
						}

						if(j == TotalBlock.size()){
							key = 0;
						}
						
					}
					else if(((KEY_RIGHT) & key0) != 0){

						for(j = 1; j < TotalBlock.size(); j++){

							int key1 = CheckOpenBlock(TotalBlock.get(j));
							if(((KEY_LEFT) & key1) != 0){
								if(((KEY_TOWORD) & key0) == 0)
									key = KEY_CLOSE;
								else
									key = KEY_OPEN;
								break;
							}

						}

						if(j == TotalBlock.size()){
							key = 0;
						}

					}
				}
			}
			else
				key = key0;
		}

		GetPersonBlock(TotalBlock);
		// Keeps only bits newly set this frame: key_bak LEFT with key LEFT gives 0, key_bak 0 with
		// key LEFT gives LEFT.
		keyContinue = ((key_bak ^ key) & key);
		
		key_bak = key;
		
		GetHandBlock(TotalBlock);
	}

	/**
	 * Looks for a mostly horizontal move of the block's topmost point over its history az. The x
	 * and y ranges widen entry by entry, and the scan stops at the first entry where the x range
	 * exceeds 15, 20 or 30 while the y range stays under 10, 15 or 20 respectively. Direction
	 * comes from the oldest x against that entry's x, plus KEY_TOWORD when that x is below 25 for
	 * left or above 55 for right. Example: x values 40, 35, 28, 22 at one height give LEFT |
	 * KEY_TOWORD at the fourth entry; fewer than two entries give 0.
	 */
	static int  CheckSingleBlock(Block block){
		int key = 0;
		
		int x_min = 0, x_max = 0;
		int y_min = 0, y_max = 0;
		int delt_x = Math.abs(block.z.l.x - block.z.r.x);
		int delt_y = Math.abs(block.z.u.y - block.z.d.y);

		for(int i = 0; i < block.az.size(); i ++){
			if(i == 0){
				x_max = x_min = block.az.get(i).u.x;
				y_max = y_min = block.az.get(i).u.y;
			}
			else{
				if(x_min > block.az.get(i).u.x)
					x_min = block.az.get(i).u.x;
				if(x_max < block.az.get(i).u.x)
					x_max = block.az.get(i).u.x;
				if(y_min > block.az.get(i).u.y)
					y_min = block.az.get(i).u.y;
				if(y_max < block.az.get(i).u.y)
					y_max = block.az.get(i).u.y;

				if(((x_max - x_min > 15) && (y_max - y_min < 10))
						|| ((x_max - x_min > 20) && (y_max - y_min < 15))
						|| ((x_max - x_min > 30) && (y_max - y_min < 20))){
					if(block.az.get(0).u.x > block.az.get(i).u.x){
						if(block.az.get(i).u.x < 25)
							key = KEY_LEFT | KEY_TOWORD;
						else
							key = KEY_LEFT;
					}		
					else{
						if(block.az.get(i).u.x > 55)
							key = KEY_RIGHT | KEY_TOWORD;
						else
							key = KEY_RIGHT;
					}
					break;
				}
			}

		}

		return key;
	}

	/**
	 * Same scan as CheckSingleBlock, but it only needs an x range above 15, whatever the vertical
	 * movement, and uses 30 and 50 as the KEY_TOWORD limits.
	 */
	static int CheckOpenBlock(Block block){
		int key = 0;

		int x_min = 0, x_max = 0;
		int y_min = 0, y_max = 0;
		int delt_x = Math.abs(block.z.l.x - block.z.r.x);
		int delt_y = Math.abs(block.z.u.y - block.z.d.y);

		for(int i = 0; i < block.az.size(); i ++){
			if(i == 0){
				x_max = x_min = block.az.get(i).u.x;
				y_max = y_min = block.az.get(i).u.y;
			}
			else{
				if(x_min > block.az.get(i).u.x)
					x_min = block.az.get(i).u.x;
				if(x_max < block.az.get(i).u.x)
					x_max = block.az.get(i).u.x;
				if(y_min > block.az.get(i).u.y)
					y_min = block.az.get(i).u.y;
				if(y_max < block.az.get(i).u.y)
					y_max = block.az.get(i).u.y;

				if((x_max - x_min > 15)){
					if(block.az.get(0).u.x > block.az.get(i).u.x){
						if(block.az.get(i).u.x < 30)
							key = KEY_LEFT | KEY_TOWORD;
						else
							key = KEY_LEFT;
					}		
					else{
						if(block.az.get(i).u.x > 50)
							key = KEY_RIGHT | KEY_TOWORD;
						else
							key = KEY_RIGHT;
					}

					break;
				}
			}

		}

		return key;
	}

	/**
	 * Same as CheckOpenBlock except that an x range of 15 already counts, so slightly shorter
	 * moves match; FindBlock uses it to veto a single-block swipe.
	 */
	static int CheckBlockHalf(Block block){
		int key = 0;

		int x_min = 0, x_max = 0;
		int y_min = 0, y_max = 0;

		for(int i = 0; i < block.az.size(); i ++){
			if(i == 0){
				x_max = x_min = block.az.get(i).u.x;
				y_max = y_min = block.az.get(i).u.y;
			}
			else{
				if(x_min > block.az.get(i).u.x)
					x_min = block.az.get(i).u.x;
				if(x_max < block.az.get(i).u.x)
					x_max = block.az.get(i).u.x;
				if(y_min > block.az.get(i).u.y)
					y_min = block.az.get(i).u.y;
				if(y_max < block.az.get(i).u.y)
					y_max = block.az.get(i).u.y;

				if((x_max - x_min > 14)){
					if(block.az.get(0).u.x > block.az.get(i).u.x){
						if(block.az.get(i).u.x < 30)
							key = KEY_LEFT | KEY_TOWORD;
						else
							key = KEY_LEFT;
					}		
					else{
						if(block.az.get(i).u.x > 50)
							key = KEY_RIGHT | KEY_TOWORD;
						else
							key = KEY_RIGHT;
					}

					break;
				}
			}

		}

		return key;
	}

	/**
	 * Reports a person position only when the main block was matched to an earlier frame and
	 * covers more than 100 cells. PersonX scales its topmost x from 80 columns to Res.SCR_WIDTH,
	 * e.g. 40 with a width of 800 gives 400; otherwise PersonX keeps its old value and PersonFlag
	 * stays false. PersonY is set to 20 whenever any block exists.
	 */
	static void GetPersonBlock(ArrayList <Block> TotalBlock){

		PersonFlag = false;
		if(TotalBlock.size() > 0){
			int x = 0;
			int m = 0;
			int j = 0;
			
			// The loop covers index 0 only, so j is at most 1.
			for(int i = 0; i < 1; i ++ ){
				if(TotalBlock.get(i).time > 0){
					x += TotalBlock.get(i).z.u.x;
					m += TotalBlock.get(i).ap.size();
					j ++;
				}
			}
			
			if((j > 0) && (m > 100)){
				PersonX = x / j * Res.SCR_WIDTH / BLOCK_WIDTH;
				PersonFlag = true;
				
			}
			
			PersonY = 20;
		}
	}
	
	/**
	 * Maps the main block's extremes to screen coordinates whenever any block exists, with no age
	 * or size test. Example: topmost y 15 with SCR_HEIGHT 480 gives 480 - 15 * 480 / 60 = 360.
	 */
	static void GetHandBlock(ArrayList <Block> TotalBlock){

		HandFlag = false;
		if(TotalBlock.size() > 0){				
			HandX = TotalBlock.get(0).z.u.x * Res.SCR_WIDTH / BLOCK_WIDTH;
			// Grid y grows downward. Subtracting from SCR_HEIGHT flips it so that higher on screen gives
			// a larger HandY.
			HandY = Res.SCR_HEIGHT - TotalBlock.get(0).z.u.y * Res.SCR_HEIGHT / BLOCK_HEIGHT;
			// hr uses the same scaling; top comes from the topmost cell and bottom from the
			// lowest, both flipped like HandY.
			hr.left = TotalBlock.get(0).z.l.x * Res.SCR_WIDTH / BLOCK_WIDTH;
			hr.right = TotalBlock.get(0).z.r.x * Res.SCR_WIDTH / BLOCK_WIDTH;
			hr.top = Res.SCR_HEIGHT - TotalBlock.get(0).z.u.y * Res.SCR_HEIGHT / BLOCK_HEIGHT;
			hr.bottom = Res.SCR_HEIGHT - TotalBlock.get(0).z.d.y * Res.SCR_HEIGHT / BLOCK_HEIGHT;
			
			HandFlag = true;
			
			Log.d(TAG,"( " + HandX + ", " + HandY + ")");
		}

	}
	
	/**
	 * Removes the frame callback before stopping and releasing, so decodeYUV420SP gets no frames
	 * from a released camera; clearing camera makes the next onResume open one again.
	 */
	public static void onPause(){
        if(camera != null){
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
    		camera = null;
        }
	}
	
	/**
	 * Without a camera it opens one, sets the preview size and reads CameraSize but does not start
	 * the preview; with a camera already held it only calls StartPreview. context must be a
	 * CameraHost: its mHandler gets 0 when no front camera exists, 1 when opening throws and 2
	 * when the size cannot be set, the last case still going on to read CameraSize.
	 */
	public static void onResume(Context context){
	    
		if(camera == null){
		    		    
		    // Cleared so a later StartPreview waits for a fresh surfaceCreated.
		    SurfaceState = false;
		    
			try{
				Camera.CameraInfo info=new Camera.CameraInfo();
				  
				int cameraCount=Camera.getNumberOfCameras();
				  
				// Opens every front-facing camera in turn, releasing the one before, so the last one
				// found is the one kept.
				for(int i=0;i<cameraCount;i++){
					  
					Camera.getCameraInfo(i, info);
					  
					if (info.facing==Camera.CameraInfo.CAMERA_FACING_FRONT){
						
						if(camera != null){ camera.release(); camera = null; }
						camera=Camera.open(i);
          				
					}
				}
						
				if(camera == null){
				    ((CameraHost)context).mHandler.sendEmptyMessage(0);
				    return;
				}
				
			}catch(Exception e){
			    ((CameraHost)context).mHandler.sendEmptyMessage(1);
			    return;
			}
			
			try{
				Camera.Parameters p = camera.getParameters();
				
				if(camera_resolution == 1)
					p.setPreviewSize(320, 240);
				else if(camera_resolution != 0)
					p.setPreviewSize(640, 480); 
				camera.setParameters(p);	
			}catch(Exception e){
			    ((CameraHost)context).mHandler.sendEmptyMessage(2);
			}
			
			// Reads back what the camera accepted, not what was requested.
			CameraSize = camera.getParameters().getPreviewSize();
			
		}else{ 
		    StartPreview();
		}
		
	}
	
	/**
	 * Starts the preview once the surface exists, resets state so the first frame only fills
	 * scoreTable, and sends each frame with CameraSize to decodeYUV420SP.
	 */
	public static void StartPreview(){
	    
	    // waits until surfaceCreated() has attached the preview display
	    while(Touch.SurfaceState == false);
	    
        if(Touch.camera != null){
            Touch.camera.startPreview();
            Touch.state = false;
            Touch.camera.setPreviewCallback(new Camera.PreviewCallback(){
    
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
    
                    Touch.decodeYUV420SP(data, Touch.CameraSize.width, Touch.CameraSize.height );
                    
                }});
        }
        
        
	}
	
	/**
	 * Attaches the surface to an open camera, then sets SurfaceState to end StartPreview's wait;
	 * the flag is set even when attaching throws.
	 */
	public static void surfaceCreated(SurfaceHolder holder){
        
        if(Touch.camera != null){
            try {
                Touch.camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        Touch.SurfaceState = true;
        
	}
	
	/**
	 * Stops frames and preview but keeps the camera open, so a later onResume finds it and goes
	 * straight to StartPreview.
	 */
	public static void surfaceDestroyed(SurfaceHolder holder){
        if(Touch.camera != null){ 
            Touch.camera.setPreviewCallback(null);
            Touch.camera.stopPreview();
        }
	}

	/**
	 * One connected region: z its current extremes, az its history of extremes with the newest
	 * last and at most 12 entries, ap its grid cells, and time the count of frames it was carried
	 * forward.
	 */
	static class Block{
		Zoom z;
		ArrayList <Zoom> az;
		ArrayList <Point> ap;
		int time;

		Block(){
			z = new Zoom();
			az = new ArrayList <Zoom> ();
			ap = new ArrayList <Point> ();
		}
	}

	/**
	 * Four extreme cells of a region in grid coordinates: leftmost, rightmost, topmost and lowest.
	 */
	static class Zoom{
		Point l, r, u, d;

		Zoom(){
			l = new Point();
			r = new Point();
			u = new Point();
			d = new Point();
		}
	}

}
