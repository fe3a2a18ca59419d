/*
 * Reads a packed book asset, built from fixed-size little-endian records, and turns its pages into
 * sprites, pictures, text and sound clips drawn with OpenGL ES. Load opens the asset twice: once
 * as a stream that seek rewinds and skips, and once as a file descriptor that MediaPlayer reads by
 * offset. Load_BookHeader fills bookheader, and Get_Page_Tbl then selects a page into pagedata and
 * the static pagesidxaddr; GetBox and every sprite loader depend on both. Sprites sit in the
 * static list Sp and are positioned in a 640x480 design space, which the draw methods scale to
 * scr_width by scr_height. All reads share one stream position, so each seek discards the position
 * a caller was relying on.
 */
package mb.vmg;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class Res  implements MediaPlayer.OnCompletionListener{
	
	/**
	 * Byte offset of the current page's record, relative to bookheader.pagesdataddr; set by
	 * Get_Page_Tbl and added into every page-relative seek.
	 */
	static int pagesidxaddr;
	public static int page;
	/**
	 * One 12-byte index entry (offset, flag, length), matching ST_DATAATTR_SIZE; used for voices,
	 * pictures, texts and picture-rectangle tables.
	 */
	public class ST_DATAATTR
	{
		int addr;
		int flag;
		int size;
	};

	/**
	 * 128 reserved bytes plus the 52 ints that Load_BookHeader reads (52 * 4 = 208) give 336.
	 * Every address in the file is counted from the end of this header, which is why each seek
	 * adds it.
	 */
	static final int ST_BOOKHEADER_SIZE=336;
	static final int ST_DATAATTR_SIZE=12;
	
	/**
	 * Header fields are filled from the file by Load_BookHeader. Fields holding an address are
	 * offsets counted from the end of the 336-byte header.
	 */
	public class ST_BOOKHEADER
	{
		byte reserve[]=new byte[128];
		int diandu;
		int diannao;
		int booksize;
		int voicenum;
		int picnum;
		int miaohuinum;
		int mulunum;
		int voiceidxaddr;
		int picidxaddr;
		int voicedataddr;
		int picdataddr;
		int textaddr;
		int pagesidxaddr;
		int pagesdataddr;

		int muluindexaddr_addr;
		int muluddr;

		int notebookdataddr;
		int hanzimiaohuiaddr;
		int hanzimiaohuiadatddr;

		ST_CLICKBOOKATTR clickbookattr=new ST_CLICKBOOKATTR();
		
		int wholePageIdxAddr;
		int wholePageAddr;
		int PicRectIdxAddr;
		int PicRectDataAddr;
	};

	public class ST_CLICKBOOKATTR
	{
		int start_page;
		int pagenum;
		int default_delay;
		int book_width;
		int book_height;
		int standard_regulate;
		int clickattrdat_addr;
		int bookname_addr;
		int name_sound_addr;
		int game_start_sound_addr;
		int game_right_sound_addr;
		int game_wrong_sound_addr;
		int di_do_sound_addr;
		int followed_default_sound_addr;
		int game_end_sound_addr;
		int follow_sound_addr;
		int null_sound_addr;
		int default_prompt_sound_addr;
		int non_contr_sound_addr;
		int non_explain_sound_addr;
		int non_read_sound_addr;
		int non_dictation_sound_addr;
		int nongame_addr;
		int explain_default_sound_addr;
		int dictation_default_sound_addr;
		int page_choose_sound_addr;
		int page_begin_sound_addr;
		int speed_choose_sound_addr;
		int validRect_addr;
		
	};

	/**
	 * Page record read by Get_Page_Tbl: sprite and box counts plus table offsets, each relative to
	 * the start of this page's record.
	 */
	public class ST_PAGEDATA
	{
		int sp_num;
		int sp_idx_addr;
		int sp_addr;
		int box_num;
		int box_idx_addr;
		int box_addr;
	};

	static int music_stats;
	ST_BOOKHEADER bookheader=new ST_BOOKHEADER();
	/**
	 * Descriptor for the whole asset; Play_Music hands MediaPlayer a slice of it, using its start
	 * offset.
	 */
	static AssetFileDescriptor randomAccessStream;
	private Context context;
	/**
	 * The single read cursor shared by every loader; any seek moves it for all callers.
	 */
	static InputStream inputStream;
	ST_PAGEDATA pagedata=new ST_PAGEDATA();
	
	/**
	 * Real surface size in pixels. While these are zero, every scaled draw coordinate and size
	 * comes out as 0.
	 */
	public static int scr_width;
	public static int scr_height;
	/**
	 * Design-space size in which sprite positions and boxes are stored; draw calls map them to
	 * scr_width and scr_height.
	 */
	public static int SCR_WIDTH=640;
	public static int SCR_HEIGHT=480;
	/**
	 * Sprite list shared by the static draw methods; a sprite's index in this list is the number
	 * callers pass as aReserve.
	 */
	public static ArrayList<Sprite> Sp=new ArrayList<Sprite>();

	/**
	 * Low flag bit; while it is set, Draw skips the sprite.
	 */
	public static int SP_INVISIBILITY=1;
	
	/**
	 * Number of sound channels; a channel number indexes mediaPlayer directly, so it must be below
	 * this.
	 */
	public static int MUSIC_NUM=16;
	MediaPlayer mediaPlayer[]=new MediaPlayer[MUSIC_NUM];
	/**
	 * Shared instance; Load must run on it before any read, because the stream fields stay null
	 * until then.
	 */
	public static Res res=new Res(); 
	 /**
	  * Opens the asset and reads the header. An IOException is only printed, so after a failure
	  * the header fields stay 0 and later calls see null streams.
	  */
	 public void Load(Context context)
	{
		this.context=context;
		try {
			inputStream = context.getResources().getAssets().open("data.mp3");
			// openFd works only for assets stored uncompressed in the package; the descriptor lets
			// MediaPlayer play a byte range of the same file.
			randomAccessStream = context.getResources().getAssets().openFd("data.mp3");
			Load_BookHeader();
		} catch (IOException e) {
			e.printStackTrace();
		}
	} 

	// Reads a little-endian 32-bit integer from the data stream
	static int EBK_fread() throws IOException
	{
		int aInteger=0;
		// Bytes arrive least significant first; for example 0x50 0x01 0x00 0x00 gives 336. At end
		// of stream read() returns -1, which sets bit 31, so the result turns negative rather than
		// throwing.
		aInteger=inputStream.read()|inputStream.read()<<8|inputStream.read()<<16|inputStream.read()<<24;
		return aInteger;
	}
	/**
	 * Reads the 52 header ints in file order. Each EBK_fread advances four bytes, so adding,
	 * removing or reordering a read shifts every later field.
	 */
	void Load_BookHeader() throws IOException
	{
		// Skips the 128 reserved bytes; the first int read is at offset 128.
		seek(bookheader.reserve.length);
		bookheader.diandu=EBK_fread();
		bookheader.diannao=EBK_fread();
		bookheader.booksize=EBK_fread();
		bookheader.voicenum=EBK_fread();
		bookheader.picnum=EBK_fread();
		bookheader.miaohuinum=EBK_fread();
		bookheader.mulunum=EBK_fread();
		bookheader.voiceidxaddr=EBK_fread();
		bookheader.picidxaddr=EBK_fread();
		bookheader.voicedataddr=EBK_fread();
		bookheader.picdataddr=EBK_fread();
		bookheader.textaddr=EBK_fread();
		bookheader.pagesidxaddr=EBK_fread();
		bookheader.pagesdataddr=EBK_fread();
		bookheader.muluindexaddr_addr=EBK_fread();
		bookheader.muluddr=EBK_fread();
		bookheader.notebookdataddr=EBK_fread();
		bookheader.hanzimiaohuiaddr=EBK_fread();
		bookheader.hanzimiaohuiadatddr=EBK_fread();
		bookheader.clickbookattr.start_page=EBK_fread();
		bookheader.clickbookattr.pagenum=EBK_fread();
		bookheader.clickbookattr.default_delay=EBK_fread();
		bookheader.clickbookattr.book_width=EBK_fread();
		bookheader.clickbookattr.book_height=EBK_fread();
		bookheader.clickbookattr.standard_regulate=EBK_fread();
		bookheader.clickbookattr.clickattrdat_addr=EBK_fread();
		bookheader.clickbookattr.bookname_addr=EBK_fread();
		bookheader.clickbookattr.name_sound_addr=EBK_fread();
		bookheader.clickbookattr.game_start_sound_addr=EBK_fread();
		// The click attributes are read in file order, which differs from their declaration order
		// (game end before right and wrong, page begin before page choose). Keep the reads
		// matching the file, not the class.
		bookheader.clickbookattr.game_end_sound_addr=EBK_fread();
		bookheader.clickbookattr.di_do_sound_addr=EBK_fread();
		bookheader.clickbookattr.followed_default_sound_addr=EBK_fread();
		bookheader.clickbookattr.game_right_sound_addr=EBK_fread();
		bookheader.clickbookattr.game_wrong_sound_addr=EBK_fread();
		bookheader.clickbookattr.follow_sound_addr=EBK_fread();
		bookheader.clickbookattr.null_sound_addr=EBK_fread();
		bookheader.clickbookattr.default_prompt_sound_addr=EBK_fread();
		bookheader.clickbookattr.non_contr_sound_addr=EBK_fread();
		bookheader.clickbookattr.non_explain_sound_addr=EBK_fread();
		bookheader.clickbookattr.non_read_sound_addr=EBK_fread();
		
		bookheader.clickbookattr.non_dictation_sound_addr=EBK_fread();
		bookheader.clickbookattr.nongame_addr=EBK_fread();
		bookheader.clickbookattr.explain_default_sound_addr=EBK_fread();
		bookheader.clickbookattr.dictation_default_sound_addr=EBK_fread();
		bookheader.clickbookattr.page_begin_sound_addr=EBK_fread();
		bookheader.clickbookattr.page_choose_sound_addr=EBK_fread();
		bookheader.clickbookattr.speed_choose_sound_addr=EBK_fread();
		bookheader.clickbookattr.validRect_addr=EBK_fread();
		bookheader.wholePageIdxAddr=EBK_fread();
		bookheader.wholePageAddr=EBK_fread();
		bookheader.PicRectIdxAddr=EBK_fread();
		bookheader.PicRectDataAddr=EBK_fread();
	}
	/**
	 * Seeking is a rewind followed by a forward skip. No mark is set here, so it depends on reset
	 * taking the asset stream back to its start.
	 */
	void seek(long offset) throws IOException
	{
		inputStream.reset();
		inputStream.skip(offset);
	}
	
	/**
	 * Selects a page: it reads the page's 4-byte entry in the page index, then the six-int page
	 * record that entry points to. It returns the sprite count, which bounds the sprite loaders.
	 */
	public int Get_Page_Tbl(int page) throws IOException
	{
		// For example, page 2 reads the entry at pagesidxaddr + 8 + 336.
		seek(bookheader.pagesidxaddr+page*4+ST_BOOKHEADER_SIZE);
		pagesidxaddr=EBK_fread();
		// The entry value is kept in the static pagesidxaddr, because GetBox and the sprite
		// loaders add it to reach this page's tables.
		seek(pagesidxaddr+bookheader.pagesdataddr+ST_BOOKHEADER_SIZE);
		pagedata.sp_num=EBK_fread();
		pagedata.sp_idx_addr=EBK_fread();
		pagedata.sp_addr=EBK_fread();
		pagedata.box_num=EBK_fread();
		pagedata.box_idx_addr=EBK_fread();
		pagedata.box_addr=EBK_fread();
		return pagedata.sp_num;
	}

	public void Play_Music(final int channel,int aReserve) throws IOException
	{
		// Stops and releases any clip still playing on this channel before a new player replaces
		// it. The channel must be in the range 0 to MUSIC_NUM-1.
		if(mediaPlayer[channel]!=null){
			mediaPlayer[channel].stop();
			mediaPlayer[channel].release();
		}
		ST_DATAATTR voice=new ST_DATAATTR();
		// The voice's 12-byte index entry gives its offset inside the voice data block and its
		// length in bytes.
		seek(bookheader.voiceidxaddr+aReserve*ST_DATAATTR_SIZE+ST_BOOKHEADER_SIZE);
		voice.addr=EBK_fread();
		voice.flag=EBK_fread();
		voice.size=EBK_fread();
		mediaPlayer[channel]=new MediaPlayer();
		// The descriptor in randomAccessStream is the whole package file, so the offset is the
		// book's start offset in it plus the voice's offset inside the data block plus the header size.
		mediaPlayer[channel].setDataSource(randomAccessStream.getFileDescriptor(),randomAccessStream.getStartOffset()+bookheader.voicedataddr+voice.addr+ST_BOOKHEADER_SIZE,voice.size);
		mediaPlayer[channel].prepare();
		// The listener is attached before start, so onCompletion can release this player when the
		// clip ends.
		mediaPlayer[channel].setOnCompletionListener(this);
		mediaPlayer[channel].start();
	}
	
	/**
	 * Finds the channel that owns the finished player, releases it and nulls the slot, so a later
	 * Play_Music on that channel does not stop a player that is already released.
	 */
	@Override
	public void onCompletion(MediaPlayer arg0) {
		for(int i=0;i<MUSIC_NUM;i++){
			if(arg0==mediaPlayer[i]){
				mediaPlayer[i].release();
				mediaPlayer[i]=null;
				break;
			}
		}
	}
	/**
	 * Holds the raw picture bytes only while Get_File_Pic runs; it is cleared before returning.
	 */
	byte[] jpg=null;
	byte[] wav=null;
	/**
	 * Looks up a picture's 12-byte index entry, then reads its bytes from the picture data block
	 * and decodes them. BitmapFactory returns null if the bytes cannot be decoded.
	 */
	public Bitmap Get_File_Pic(int arg) throws IOException
	{
		seek(bookheader.picidxaddr+arg*ST_DATAATTR_SIZE+ST_BOOKHEADER_SIZE);
		ST_DATAATTR pic=new ST_DATAATTR();
		pic.addr=EBK_fread();
		pic.flag=EBK_fread();
		pic.size=EBK_fread();
		seek(pic.addr+bookheader.picdataddr+ST_BOOKHEADER_SIZE);
		// The buffer length is the size rounded up to a multiple of 4: a size of 1001 reads 1004
		// bytes.
		jpg=new byte[(pic.size+3)/4*4];
		inputStream.read(jpg,0,jpg.length);
		Bitmap bitmap=BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
		jpg=null;
		return bitmap;
	}
	
	private String [] imgName= {   
   			"menubj.png",
   			"mode0.png",
   			"mode2.png",
   			"time.png",
   			"life1.png",
   			"apple.png",
   			"boluo.png",
    } ;  

	/**
	 * Builds an identifier from the device ID, SIM serial and Android ID. The same three values
	 * always give the same string.
	 */
	public String getUUID(Context context){
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null value into the text "null", so hashCode still has a
		// string to work on.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		// The high 64 bits come from the Android ID hash. The low 64 bits put the device-ID hash
		// in the upper half and OR in the serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	/**
	 * Overlap test with inclusive edges: rectangles that only touch, such as sp.right 10 and
	 * box.left 10, count as a hit.
	 */
	public static boolean SpCrash(Rect sp, Rect box)
	{
		boolean Crash=false;
		if(box.left<=sp.right && box.right>=sp.left && box.top<=sp.bottom && box.bottom>=sp.top)Crash=true;
		return Crash;
	}
	/**
	 * Needs Get_Page_Tbl to have run first. It reads the box's 4-byte entry in the page's box
	 * index, then seeks to the box record that entry points to.
	 */
	public Rect GetBox(int Box_Num) throws IOException
	{
		Rect aRect=new Rect();
		seek(pagesidxaddr+bookheader.pagesdataddr+pagedata.box_idx_addr+Box_Num*4+ST_BOOKHEADER_SIZE);
		seek(pagesidxaddr+bookheader.pagesdataddr+EBK_fread()+pagedata.box_addr+ST_BOOKHEADER_SIZE);
		// The four ints are stored in file order. The sprite loaders read them back as x, y, width
		// and height, not as edges.
		aRect.left=EBK_fread();
		aRect.right=EBK_fread();
		aRect.top=EBK_fread();
		aRect.bottom=EBK_fread();
		return aRect;
	}
	/**
	 * Reads pText.size bytes from the text block at pText.addr; a size of 0 returns an empty
	 * string.
	 */
	public String Get_Dir_Text(ST_DATAATTR pText) throws IOException
	{
		seek(bookheader.textaddr+pText.addr+ST_BOOKHEADER_SIZE);
		byte byte_Data[]=new byte[pText.size];
		inputStream.read(byte_Data, 0, byte_Data.length);
		// Text in the book is decoded as GBK.
		return new String(byte_Data,0,pText.size,"GBK");
	}
	/**
	 * One drawable item. Flag bit 0 hides it, and bits 4 to 7 choose the draw mode that Draw
	 * dispatches on. Frame selects a crop rectangle, or is the number shown by modes 1 and 2.
	 * Alpha runs from 0 to 255.
	 */
	public class Sprite
	{
		public int	flag;
		public byte	speed;
		public int	frame;
		public double  ax,ay,mx,my;
		int anim;
		public Bitmap mBitmap;
		public int width;
		public int height;
		public int x ;
		public int y ;
		public StringBuffer str=new StringBuffer();
		public byte nmi;
		public Texture2D texture;
		public int alpha=255;
		public int color;
		public int anim_size;
		/**
		 * Crop rectangles, four ints each, as passed to GL_TEXTURE_CROP_RECT_OES. Modes 1 to 3
		 * index this list by character code minus 0x20.
		 */
		public ArrayList<int[]> rect=new ArrayList<int[]>();
		/**
		 * Clears the invisibility bit for true and sets it for false; the other flag bits are
		 * kept. A null Boolean throws when unboxed.
		 */
		public void SetVisible(Boolean value)
		{
			if(value)flag&=~SP_INVISIBILITY;
			else flag|=SP_INVISIBILITY;
		}
	}
	
	
	/**
	 * Appends sp_num hidden placeholders without clearing Sp, so they line up with page sprite
	 * numbers only if Sp was empty.
	 */
	public void initSpList(){
		for(int i=0;i<pagedata.sp_num;i++){
			Sprite sp=new Sprite();
			sp.flag=SP_INVISIBILITY;
			Sp.add(sp);
		}
	}
	
	/**
	 * Fills an existing placeholder in place and decodes its image as a Bitmap, leaving texture
	 * creation to loadTexture2D. It returns false when aReserve is not below the page's sprite
	 * count.
	 */
	public boolean LoadSpByNum(int aReserve) throws IOException{
		boolean result=true;
		// Sp.get runs before the range check, so aReserve must already be a valid list index.
		Sprite sp=Sp.get(aReserve);
		if(aReserve<pagedata.sp_num)
		{
			// The sprite index entry is 4 bytes. The sprite record it points to holds nine ints:
			// flag, speed, frame, box number, picture-rectangle table, three text-entry ints and
			// color.
			seek(pagesidxaddr+bookheader.pagesdataddr+pagedata.sp_idx_addr+aReserve*4+ST_BOOKHEADER_SIZE);
			int sp_Addr=EBK_fread();
			seek(pagesidxaddr+bookheader.pagesdataddr+sp_Addr+pagedata.sp_addr+ST_BOOKHEADER_SIZE);

			sp.flag=EBK_fread();
			sp.speed=(byte)EBK_fread();
			sp.frame=EBK_fread();
			sp.x=EBK_fread();
			sp.anim=EBK_fread();
			ST_DATAATTR texts=new ST_DATAATTR();
			texts.addr=EBK_fread();
			texts.flag=EBK_fread();
			texts.size=EBK_fread();
			sp.color=EBK_fread();
			sp.str=new StringBuffer(Get_Dir_Text(texts));
			// The x field holds a 1-based box number. Zero means the sprite covers the whole
			// 640x480 design screen.
			if(sp.x!=0)
			{
				Rect aRect=GetBox(sp.x-1);      
				sp.x=aRect.left;
				sp.y=aRect.right;
				sp.width=aRect.top;
				sp.height=aRect.bottom;
				// Flips y to a bottom-left origin, which is the origin glDrawTexiOES uses: y 100
				// with height 50 becomes 480 - 100 - 50 = 330.
				sp.y=SCR_HEIGHT-sp.y-sp.height;
			}
			else
			{
				sp.x=0;
				sp.y=0;
				sp.width=SCR_WIDTH;
				sp.height=SCR_HEIGHT;
			}
			// The sprite's text is used as the asset file name of its image.
			InputStream is = context.getResources().getAssets().open(sp.str.toString());
			sp.mBitmap=BitmapFactory.decodeStream(is);
			is.close();
			// The rectangle table's 12-byte entry: its first int is the data offset, the second is
			// skipped, and the third gives the count.
			seek(bookheader.PicRectIdxAddr+sp.anim*ST_DATAATTR_SIZE+ST_BOOKHEADER_SIZE);
			int Picture_Rect_Addr=EBK_fread();
			EBK_fread();
			// The third value divided by 4 is the number of four-int rectangles read: 32 gives 8.
			sp.anim_size=EBK_fread()/4;
			seek(bookheader.PicRectDataAddr+Picture_Rect_Addr+ST_BOOKHEADER_SIZE);
			for(int i=0;i<sp.anim_size;i++)
			{
				int aRect[]=new int[4];
				aRect[0]=EBK_fread();
				aRect[1]=EBK_fread();
				aRect[2]=EBK_fread();
				aRect[3]=EBK_fread();
				// Rectangles are appended, so a sprite that is reused keeps its earlier rectangles
				// ahead of the new ones.
				sp.rect.add(aRect);
			}
		}
		else
		{
			result=false;
		}
		return result;
	}
	/**
	 * Second step after LoadSpByNum: it replaces any existing texture with one made from the
	 * decoded bitmap, then drops the bitmap reference. It needs the current GL context.
	 */
	public void loadTexture2D(GL10 gl,int aReserve){
		Sprite sp=Sp.get(aReserve);
		if(sp.texture!=null)sp.texture.delete(gl);
		sp.texture=new Texture2D(gl,sp.mBitmap);
		sp.mBitmap=null;
	}
	/**
	 * Reads sprite aReserve of the current page and appends it to Sp, so its list index is Sp's
	 * size at the time of the call, not aReserve. It returns false when aReserve is out of the
	 * page's range.
	 */
	public boolean LoadSp(GL10 gl,int aReserve) throws IOException
	{
		boolean result=true;
		if(aReserve<pagedata.sp_num)
		{
			seek(pagesidxaddr+bookheader.pagesdataddr+pagedata.sp_idx_addr+aReserve*4+ST_BOOKHEADER_SIZE);
			int sp_Addr=EBK_fread();
			seek(pagesidxaddr+bookheader.pagesdataddr+sp_Addr+pagedata.sp_addr+ST_BOOKHEADER_SIZE);
			Sprite sp=new Sprite();
			sp.flag=EBK_fread();
			sp.speed=(byte)EBK_fread();
			sp.frame=EBK_fread();
			sp.x=EBK_fread();
			sp.anim=EBK_fread();
			ST_DATAATTR texts=new ST_DATAATTR();
			texts.addr=EBK_fread();
			texts.flag=EBK_fread();
			texts.size=EBK_fread();
			sp.color=EBK_fread();
			sp.str=new StringBuffer(Get_Dir_Text(texts));
			if(sp.x!=0)
			{
				Rect aRect=GetBox(sp.x-1);      
				sp.x=aRect.left;
				sp.y=aRect.right;
				sp.width=aRect.top;
				sp.height=aRect.bottom;
				sp.y=SCR_HEIGHT-sp.y-sp.height;
			}
			else
			{
				sp.x=0;
				sp.y=0;
				sp.width=SCR_WIDTH;
				sp.height=SCR_HEIGHT;
			}
			if(sp.texture!=null)sp.texture.delete(gl);
			// Only mode 0 loads an image asset and rectangle table here; other modes build their
			// texture from the sprite itself.
			if((sp.flag>>4&0x0f)==0)
			{
				InputStream is = context.getResources().getAssets().open(sp.str.toString());
				Bitmap bitmap=BitmapFactory.decodeStream(is);
				is.close();
				sp.texture=new Texture2D(gl,bitmap);
				seek(bookheader.PicRectIdxAddr+sp.anim*ST_DATAATTR_SIZE+ST_BOOKHEADER_SIZE);
				int Picture_Rect_Addr=EBK_fread();
				EBK_fread();
				sp.anim_size=EBK_fread()/4;
				seek(bookheader.PicRectDataAddr+Picture_Rect_Addr+ST_BOOKHEADER_SIZE);
				for(int i=0;i<sp.anim_size;i++)
				{
					int aRect[]=new int[4];
					aRect[0]=EBK_fread();
					aRect[1]=EBK_fread();
					aRect[2]=EBK_fread();
					aRect[3]=EBK_fread();
					sp.rect.add(aRect);
				}
			}
			else sp.texture=new Texture2D(gl,sp); 
			Sp.add(sp);
		}
		else
		{
			result=false;
		}
		return result;
	}
	/**
	 * Reads and builds a sprite the same way as LoadSp(GL10, int), appending it to Sp.
	 */
	public boolean LoadSp1(GL10 gl,int aReserve) throws IOException
	{
		boolean result=true;
		if(aReserve<pagedata.sp_num)
		{
			seek(pagesidxaddr+bookheader.pagesdataddr+pagedata.sp_idx_addr+aReserve*4+ST_BOOKHEADER_SIZE);
			int sp_Addr=EBK_fread();
			seek(pagesidxaddr+bookheader.pagesdataddr+sp_Addr+pagedata.sp_addr+ST_BOOKHEADER_SIZE);
			Sprite sp=new Sprite();
			sp.flag=EBK_fread();
			sp.speed=(byte)EBK_fread();
			sp.frame=EBK_fread();
			sp.x=EBK_fread();
			sp.anim=EBK_fread();
			ST_DATAATTR texts=new ST_DATAATTR();
			texts.addr=EBK_fread();
			texts.flag=EBK_fread();
			texts.size=EBK_fread();
			sp.color=EBK_fread();
			sp.str=new StringBuffer(Get_Dir_Text(texts));
			if(sp.x!=0)
			{
				Rect aRect=GetBox(sp.x-1);      
				sp.x=aRect.left;
				sp.y=aRect.right;
				sp.width=aRect.top;
				sp.height=aRect.bottom;
				sp.y=SCR_HEIGHT-sp.y-sp.height;
			}
			else
			{
				sp.x=0;
				sp.y=0;
				sp.width=SCR_WIDTH;
				sp.height=SCR_HEIGHT;
			}
			if(sp.texture!=null)sp.texture.delete(gl);
			if((sp.flag>>4&0x0f)==0)
			{
				InputStream is = context.getResources().getAssets().open(sp.str.toString());
				Bitmap bitmap=BitmapFactory.decodeStream(is);
				is.close();
				sp.texture=new Texture2D(gl,bitmap);
				seek(bookheader.PicRectIdxAddr+sp.anim*ST_DATAATTR_SIZE+ST_BOOKHEADER_SIZE);
				int Picture_Rect_Addr=EBK_fread();
				EBK_fread();
				sp.anim_size=EBK_fread()/4;
				seek(bookheader.PicRectDataAddr+Picture_Rect_Addr+ST_BOOKHEADER_SIZE);
				for(int i=0;i<sp.anim_size;i++)
				{
					int aRect[]=new int[4];
					aRect[0]=EBK_fread();
					aRect[1]=EBK_fread();
					aRect[2]=EBK_fread();
					aRect[3]=EBK_fread();
					sp.rect.add(aRect);
				}
			}
			else sp.texture=new Texture2D(gl,sp); 
			Sp.add(sp);

		}
		else
		{
			result=false;
		}
		return result;
	}
	/**
	 * Needs Get_Page_Tbl first. It loads each sprite of the page in index order, so list position
	 * i is page sprite i.
	 */
	public void LoadSp(GL10 gl) throws IOException
	{
		// Deletes the last page's textures and clears the list so sprite indices match this page's
		// sprite numbers, starting from 0.
		for(Sprite old:Sp)if(old.texture!=null)old.texture.delete(gl);
		Sp.clear();
		for(int i=0;i<pagedata.sp_num;i++)
		{
			seek(pagesidxaddr+bookheader.pagesdataddr+pagedata.sp_idx_addr+i*4+ST_BOOKHEADER_SIZE);
			int sp_Addr=EBK_fread();
			seek(pagesidxaddr+bookheader.pagesdataddr+sp_Addr+pagedata.sp_addr+ST_BOOKHEADER_SIZE);
			Sprite sp=new Sprite();
			sp.flag=EBK_fread();
			sp.speed=(byte)EBK_fread();
			sp.frame=EBK_fread();
			sp.x=EBK_fread();
			sp.anim=EBK_fread();
			ST_DATAATTR pText=new ST_DATAATTR();
			pText.addr=EBK_fread();
			pText.flag=EBK_fread();
			pText.size=EBK_fread();
			sp.color=EBK_fread();
			sp.str=new StringBuffer(Get_Dir_Text(pText));
			if(sp.x !=0)
			{
				Rect aRect=GetBox(sp.x-1);      
				sp.x=aRect.left;
				sp.y=aRect.right;
				sp.width=aRect.top;
				sp.height=aRect.bottom;
				sp.y=SCR_HEIGHT-sp.y-sp.height;
			}
			else
			{
				sp.x=0;
				sp.y=0;
				sp.width=SCR_WIDTH;
				sp.height=SCR_HEIGHT;
			}
			if(sp.texture!=null)sp.texture.delete(gl);
			if((sp.flag>>4&0x0f)==0)
			{
				InputStream is = context.getResources().getAssets().open(sp.str.toString());
				Bitmap bitmap=BitmapFactory.decodeStream(is);
				is.close();
				sp.texture=new Texture2D(gl,bitmap);
				seek(bookheader.PicRectIdxAddr+sp.anim*ST_DATAATTR_SIZE+ST_BOOKHEADER_SIZE);
				int Picture_Rect_Addr=EBK_fread();
				EBK_fread();
				sp.anim_size=EBK_fread()/4;
				seek(bookheader.PicRectDataAddr+Picture_Rect_Addr+ST_BOOKHEADER_SIZE);
				for(int k=0;k<sp.anim_size;k++)
				{
					int aRect[]=new int[4];
					aRect[0]=EBK_fread();
					aRect[1]=EBK_fread();
					aRect[2]=EBK_fread();
					aRect[3]=EBK_fread();
					sp.rect.add(aRect);
				}
			}
			else sp.texture=new Texture2D(gl,sp); 
			Sp.add(sp);
		}
	}
	/**
	 * Mode 0: draws the crop rectangle chosen by frame at the sprite's scaled position and size.
	 * For example, x 320 on a 1280-pixel-wide surface lands at 640.
	 */
	public static void Draw0(GL10 gl,Sprite sp)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		// glColor4x takes 16.16 fixed point, where 65536 is 1.0. Alpha 128 gives 128 * 65536 / 255
		// = 32896, about 0.5.
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(sp.frame),0);
		((GL11Ext)gl).glDrawTexiOES(scr_width*sp.x/SCR_WIDTH,scr_height*sp.y/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
	}
	/**
	 * Mode 1: draws frame as decimal digits, one glyph per character, each placed sprite width
	 * further right.
	 */
	public static void Draw1(GL10 gl,Sprite sp)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		// Glyph index is the character code minus 0x20: '0' is 16 and '9' is 25, so rect needs at
		// least 26 entries. A negative number also draws '-' from index 13.
		String s=String.format("%d",sp.frame);
		for(int i=0;i<s.length();i++)
		{
			((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(s.charAt(i)-0x20),0);
			((GL11Ext)gl).glDrawTexiOES((sp.x+sp.width*i)*scr_width/SCR_WIDTH,sp.y*scr_height/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
		}
	}	
	/**
	 * Mode 2: draws frame as uppercase hex digits. 'F' maps to index 38, so rect needs at least 39
	 * entries.
	 */
	public static void Draw2(GL10 gl,Sprite sp)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		String s=String.format("%X",sp.frame);
		for(int i=0;i<s.length();i++)
		{
			((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(s.charAt(i)-0x20),0);
			((GL11Ext)gl).glDrawTexiOES((sp.x+sp.width*i)*scr_width/SCR_WIDTH,sp.y*scr_height/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
		}
	}
	
	/**
	 * Mode 3: draws the sprite's text string with the same glyph layout, each character indexed as
	 * its code minus 0x20.
	 */
	public static void Draw3(GL10 gl,Sprite sp)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		for(int i=0;i<sp.str.length();i++)
		{
			((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(sp.str.charAt(i)-0x20),0);
			((GL11Ext)gl).glDrawTexiOES((sp.x+sp.width*i)*scr_width/SCR_WIDTH,sp.y*scr_height/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
		}
	}
	/**
	 * Mode 4: always draws the first rectangle, whatever frame holds.
	 */
	public static void Draw4(GL10 gl,Sprite sp)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(0),0);
		((GL11Ext)gl).glDrawTexiOES(scr_width*sp.x/SCR_WIDTH,scr_height*sp.y/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
	}
	/**
	 * Draws visible sprites in list order, so later entries are painted over earlier ones. Modes
	 * above 4 draw nothing.
	 */
	public static void Draw(GL10 gl)
	{		
		for(int i=0;i<Sp.size();i++)
		{
			Sprite sp=Sp.get(i);
			if(!((sp.flag&SP_INVISIBILITY)!=0))
			{
				switch((sp.flag&0xf0)>>4)
				{
				case 0:
					Draw0(gl,sp);
					break;
				case 1:
					Draw1(gl,sp);
					break;
				case 2:
					Draw2(gl,sp);
					break;
				case 3:
					Draw3(gl,sp);
					break;
				case 4:
					Draw4(gl,sp);
					break;
				}
			}
		}
	}
	/**
	 * Draws one sprite by index even when it is hidden, using its current frame and position.
	 */
	public static void DrawSingle(GL10 gl,int aReserve)
	{
		Sprite sp=Sp.get(aReserve);
		// MODULATE with this blend lets the glColor alpha fade the texture. The other draw methods
		// set neither, so they use whatever state is current.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV,GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(sp.frame),0);
		((GL11Ext)gl).glDrawTexiOES(scr_width*sp.x/SCR_WIDTH,scr_height*sp.y/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
	}
	
	/**
	 * Draws one sprite by index with its own frame and position, skipping it while its
	 * invisibility bit is set.
	 */
	public static void Draw(GL10 gl,int aReserve)
	{
		Sprite sp=Sp.get(aReserve);
		if(!((sp.flag&SP_INVISIBILITY)!=0))
		{
				gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
				gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
				((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(sp.frame),0);
				((GL11Ext)gl).glDrawTexiOES(scr_width*sp.x/SCR_WIDTH,scr_height*sp.y/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
		}
	}
	/**
	 * Rebuilds the texture of a sprite already in Sp. The existing texture must be non-null,
	 * because it is deleted first.
	 */
	public void ReLoadSp(GL10 gl,int aReserve) throws IOException
	{
		Sprite sp=Sp.get(aReserve);
		sp.texture.delete(gl);
		
		if((sp.flag>>4&0x0f)==0)
		{
			
			// Unlike the loaders, mode 0 here takes the image from the book's picture table by
			// anim, not from an asset named by the text.
			Bitmap bitmap=Get_File_Pic(sp.anim);
			sp.texture=new Texture2D(gl,bitmap);
			seek(bookheader.PicRectIdxAddr+sp.anim*ST_DATAATTR_SIZE+ST_BOOKHEADER_SIZE);
			int Picture_Rect_Addr=EBK_fread();
			EBK_fread();
			sp.anim_size=EBK_fread()/4;
			seek(bookheader.PicRectDataAddr+Picture_Rect_Addr+ST_BOOKHEADER_SIZE);
			for(int i=0;i<sp.anim_size;i++)
			{
				int aRect[]=new int[4];
				aRect[0]=EBK_fread();
				aRect[1]=EBK_fread();
				aRect[2]=EBK_fread();
				aRect[3]=EBK_fread();
				sp.rect.add(aRect);
			}
			
		}
		else sp.texture=new Texture2D(gl,sp); 
	}
	/**
	 * Draws a sprite with a chosen frame and design-space position but its own size; the
	 * invisibility bit is not checked.
	 */
	public static void Draw(GL10 gl,int aReserve,int Frame,int x,int y)
	{
		Sprite sp=Sp.get(aReserve);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(Frame),0);
		((GL11Ext)gl).glDrawTexiOES(scr_width*x/SCR_WIDTH,scr_height*y/SCR_HEIGHT,0,sp.width*scr_width/SCR_WIDTH,sp.height*scr_height/SCR_HEIGHT);
	}
	
	/**
	 * Like the previous overload, but the size is also given in design units and scaled to the
	 * surface.
	 */
	public static void Draw(GL10 gl,int aReserve,int Frame,int x,int y,int width,int height)
	{
		Sprite sp=Sp.get(aReserve);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		gl.glColor4x(65536,65536,65536, sp.alpha*65536/255);
		((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(Frame),0);
		((GL11Ext)gl).glDrawTexiOES(scr_width*x/SCR_WIDTH,scr_height*y/SCR_HEIGHT,0,scr_width*width/SCR_WIDTH,scr_height*height/SCR_HEIGHT);

	}
	/**
	 * Draws the marked cells of one Touch grid layer as tiles. Each positive value picks a crop
	 * rectangle from sprite 64, so Sp needs more than 64 entries.
	 */
	public static void DisplayBox(GL10 gl)
	{
		int x;
	  	int y;
	  	int w = 0;
	  	int h = 0;
	  	int hm;
		w=scr_width/Touch.BLOCK_WIDTH;
		h=scr_height/Touch.BLOCK_HEIGHT;
		// hm is the bottom edge of the top row, so row 0 draws at the top of the screen. For
		// example, height 480 with 12 rows gives h 40 and hm 440, and row 1 lands at 400.
		hm=scr_height-h;
		Res.Sprite sp=Res.Sp.get(64);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sp.texture.textureId);
		for( y=0; y<Touch.BLOCK_HEIGHT; y++)				
		{
			for(x=0; x<Touch.BLOCK_WIDTH; x++)
			{
				if(Touch.BlockKey[3][x+y*Touch.BLOCK_WIDTH]!=0)
				{
					// Negative values are skipped. Tiles are drawn one cell to the right of their
					// column (x*w + w).
					int g=Touch.BlockKey[3][x+y*Touch.BLOCK_WIDTH];
						if(g>0)
						{
							((GL11)gl).glTexParameteriv(GL10.GL_TEXTURE_2D,GL11Ext.GL_TEXTURE_CROP_RECT_OES,sp.rect.get(g),0);
							((GL11Ext)gl).glDrawTexiOES(x*w+w,hm-y*h,0,w,h);
						}
				}
			}
		}
	}
}
