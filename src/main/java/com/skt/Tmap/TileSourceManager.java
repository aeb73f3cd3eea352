/*
 * Supplies tile-source descriptions for the map. setBaseUrl stores a server root with "/tms/"
 * appended. Each static getter builds a TileOriginTemplate whose URL pattern has {0}, {1} and {2}
 * slots for zoom, x and y. TileOriginTemplate keeps the zoom range, tile size, extension and other
 * settings, and fills the pattern in getUrlLoadData when a tile is requested. Its constructors all
 * chain down to the ten-argument one, and folder-based templates find their extension by scanning
 * for stored tile files.
 */
package com.skt.Tmap;

import java.io.File;
import java.text.MessageFormat;

/**
 * 타일을 로드하기 위한 {@link TileSourceManager} 클래스.
 * 
 */
public class TileSourceManager
{
	private static String baseUrl = null;
	
	/**
	 * Must be called before the getters below, because each getter reads baseUrl only once, when
	 * it builds its template; templates made earlier keep the old root. A root R becomes R +
	 * "/tms/", and the getters then append a path starting with "1.0.0/".
	 */
	public static void setBaseUrl(String Url)
	{
		baseUrl = Url+"/tms/";
	}
	
	public static TileOriginTemplate getHDTileSource()
	{
		 // The numeric arguments map to maxZoom 19, minZoom 3, tileSize 512, bitDensity 8 and
		 // avgSize 18000; the eight-argument constructor then sets the V index order to 1 and
		 // enables the base map.
		 TileOriginTemplate hdTile= new TileOriginTemplate("Tmap",baseUrl+"1.0.0/hd_tile/{0}/{1}/{2}.png",".png",19,3,512,8,18000);
		 return hdTile;
	}
	
	public static TileOriginTemplate getENGTileSource()
	{
		TileOriginTemplate engTile = new TileOriginTemplate("Tmap",baseUrl+"1.0.0/topEnBase/{0}/{1}/{2}.png",".png",19,3,512,8,18000);
		return engTile;
	}
	
	public static TileOriginTemplate getCNTileSource()
	{
		TileOriginTemplate cnTile = new TileOriginTemplate("Tmap",baseUrl+"1.0.0/topCnBase/{0}/{1}/{2}.png",".png",19,3,512,8,18000);
		return cnTile;
	}
	
	public static TileOriginTemplate getNomalTileSource()
	{
		// Unlike the other getters, this source uses 256-pixel tiles; the remaining numbers match
		// theirs.
		TileOriginTemplate normalTile = new TileOriginTemplate("Tmap",baseUrl+"1.0.0/topKoBaseSD/{0}/{1}/{2}.png",".png",19,3,256,8,18000);
		return normalTile;
	}
	
	public static TileOriginTemplate getCONTileSource()
	{
		TileOriginTemplate conTile = new TileOriginTemplate("Tmap",baseUrl+"1.0.0/topKoContrast/{0}/{1}/{2}.png",".png",19,3,512,8,18000);
		return conTile;
	}

	/**
	 * 타일을 로드하기 위한 {@link ITileOrigin} 함수를 구현하는 클래스.
	 * 
	 */
	public static class TileOriginTemplate implements ITileOrigin
	{

		/**
		 * 최대 줌 레벨 멤버변수
		 */
		private int mMaxZoom = 0;
		/**
		 * 최소 줌 레벨 멤버변수
		 */
		private int mMinZoom = 0;
		/**
		 * v 인덱스 멤버변수
		 */
		protected int mVIndexOrder = 0;
		/**
		 * 타일 사이즈 멤버변수
		 */
		protected int mTileSize = 0;
		/**
		 * 타일 파일 이름을 넘기기위한 변수
		 */
		private String mName = "";
		/**
		 * 타일 URL 멤버변수
		 */
		protected String mUrlToLoad = "";
		/**
		 * 베이스 맵 활성화 멤버변수
		 */
		private boolean mBaseMapEnable = false;
		/**
		 * 비트 밀도 데이터 멤버변수
		 */
		private int mBitDensity = 0;
		/**
		 * 평균 사이즈 멤버변수
		 */
		private int mAvgSize = 0;
		/**
		 * 맵 유틸 멤버변수
		 */
		protected MapUtils mMapUtils = null;
		/**
		 * 타일 확장자 멤버변수
		 */
		protected String mExt = "";

		/**
		 * 생성자.
		 * 
		 * @param name
		 *            타일 이름
		 * @param urlToLoad
		 *            타일 URL
		 * @param ext
		 *            확장자
		 * @param maxZoom
		 *            최대 줌 레벨
		 * @param minZoom
		 *            최소 줌 레벨
		 * @param tileSize
		 *            타일 사이즈
		 * @param bitDensity
		 *            비트 밀도 데이터
		 * @param avgSize
		 *            평균 사이즈
		 * @param mapUtilNumber
		 *            맵 유틸 넘버 (0이면 V 인덱스 순서 1, 그 외 -1)
		 * @param baseMapEnable
		 *            베이스 맵 활성화 여부
		 */
		public TileOriginTemplate(String name, String urlToLoad, String ext, int maxZoom, int minZoom, int tileSize, int bitDensity, int avgSize, int mapUtilNumber, boolean baseMapEnable) {
			this.mMaxZoom =  maxZoom;
			this.mTileSize = tileSize;
			this.mMinZoom = minZoom;
			// Only a mapUtilNumber of exactly 0 gives order 1; any other value, positive or
			// negative, gives -1.
			this.mVIndexOrder = mapUtilNumber == 0 ? 1 : -1;
			this.mUrlToLoad = urlToLoad;
			this.mBaseMapEnable = baseMapEnable;
			this.mExt = ext;
			this.mAvgSize = avgSize;
			this.mMapUtils = new MapUtils();
			this.mName = name;
			this.mBitDensity = bitDensity;
		}

		/**
		 * 폴더의 타일 파일에서 확장자를 정하는 생성자.
		 * 
		 * @param mFolder
		 *            타일 폴더
		 * @param mBaseFolder
		 *            타일 이름
		 * @param mUrlToLoad
		 *            타일 로드할 URL
		 */
		public TileOriginTemplate(File mFolder, String mBaseFolder, String mUrlToLoad) {
			// The extension comes from the first stored tile file found under mFolder, falling
			// back to ".jpg" when none is found; the other defaults are maxZoom 18, minZoom 1,
			// tileSize 512, bitDensity 16 and avgSize 20000.
			this(mBaseFolder, mUrlToLoad, ExtDetermine(mFolder, ".jpg"), 18, 1, 512, 16, 20000);
		}

		/**
		 * 확장자 필터 함수
		 * @param dir
		 * 			디렉토리
		 * @param def_Ext
		 * 			기본 확장자
		 * @return	필터링 작업 후 유요한 확장자 리턴
		 */
		private static String ExtDetermine(File dir, String def_Ext) {
			String Ext = findTile(dir);
			return Ext != null ? Ext : def_Ext;
		}

		/**
		 * 타일을 찾는 함수
		 * @param fileDir
		 * 			타일이 있는 디렉토리
		 * @return	찾은 타일의 확장자 리턴. 없을시에는 null리턴
		 */
		private static String findTile(File fileDir) {
			String ext = null;
			if (fileDir.isDirectory()) {
				// Depth-first search in listing order: a subfolder's result is returned as soon as
				// it is non-null, so the first matching file wins and later entries are not
				// examined.
				for (File child : fileDir.listFiles()) {
					if (child.isDirectory()) {
						ext = findTile(child);
						if (ext != null) {
							return ext;
						}
					} else {
						String name = child.getName();
						if (name.endsWith(".tile")) {
							// Strips the ".tile" suffix and returns the extension before it, dot
							// included: "1587.png.tile" becomes "1587.png", whose last dot yields
							// ".png". A name such as "abc.tile" has no inner dot and is skipped.
							name = name.substring(0, name.length() - ".tile".length());
							int ind = name.lastIndexOf(".");
							if (ind != -1) {
								return name.substring(ind, name.length());
							}
						}
					}
				}
			}
			return null;
		}
		/**
		 * 온라인 생성자
		 * @param mFolder
		 * 			폴더이름
		 * @param mUrlToLoad
		 * 			타일 로드할 URL
		 */
		public TileOriginTemplate(String mFolder, String mUrlToLoad) {
			this(mFolder, mUrlToLoad, ".jpg", 18, 1, 512, 16, 20000);
		}

		/**
		 * 온라인 생성자
		 * @param mName
		 * 			폴더 이름
		 * @param mUrlToLoad
		 * 			타일 로드할 URL
		 * @param mExt
		 * 			확장자
		 * @param mMaxZoom
		 * 			최대 줌 레벨
		 * @param mMinZoom
		 * 			최소 줌 레벨
		 * @param mTileSize
		 * 			타일 사이즈
		 * @param mBitDensity
		 * 			비트 밀도 데이터
		 * @param mAvgSize
		 * 			평균 사이즈
		 */
		public TileOriginTemplate(String mName, String mUrlToLoad, String mExt, int mMaxZoom, int mMinZoom, int mTileSize, int mBitDensity, int mAvgSize) {
			this(mName, mUrlToLoad, mExt, mMaxZoom, mMinZoom, mTileSize, mBitDensity, mAvgSize, 0, true);
		}

		/**
		 * 비트 밀도 데이터 리턴 함수
		 * @return	비트 밀도
		 */
		public int getBitDensityData() {
			return mBitDensity;
		}

		/**
		 * 평균 사이즈 리턴 함수
		 * @return	평균 사이즈
		 */
		public int getAverageSize() {
			return mAvgSize;
		}

		/**
		 * 최대 줌 레벨 리턴 함수
		 * @return	최대 줌 레벨
		 */
		public int getMaximumZoom() {
			return mMaxZoom;
		}

		/**
		 * 최소 줌 레벨 리턴 함수
		 * @return	최소 줌 레벨
		 */
		public int getMinimumZoom() {
			return mMinZoom;
		}
		/**
		 * 최소 줌 레벨 설정
		 * @param mMinZoom
		 * 			최소 줌 레벨 설정
		 */
		public void setMinimumZoom(int mMinZoom) {
			this.mMinZoom = mMinZoom;
		}

		/**
		 * 폴더명 리턴 함수
		 * @return	폴더명
		 */
		public String getFileName() {
			return mName;
		}
		/**
		 * 타일 사이즈 리턴 함수
		 * @return	타일 사이즈
		 */
		public int getTileSizeValue() {
			return mTileSize;
		}
		
		/**
		 * 타일 확장자 리턴 함수
		 * @return	타일 확장자
		 */
		public String getTileFormatData() {
			return mExt;
		}

		/**
		 * 베이스 맵 활성화 여부 리턴 함수
		 * @return	베이스 맵 활성화 값
		 */
		public boolean getBaseMapEnable() {
			return mBaseMapEnable;
		}
		
		/**
		 * 베이스 맵 유틸 리턴 함수
		 * @return	베이스 맵 유틸
		 */
		public MapUtils getMapUtils() {
			return mMapUtils;
		}

		/**
		 * V 인덱스 순서 리턴 함수
		 * @return	V 인덱스 순서
		 */
		public int getVIndexOrder() {
			return mVIndexOrder;
		}
		
		/**
		 * 타일 URL 리턴 함수
		 * @return	타일 URL
		 */
		public String getUrlLoadData(int x, int y, int zoom) {
			// Zoom, x and y are passed as strings so MessageFormat inserts them unchanged; as
			// integers they would be locale-formatted, for example 3490 as "3,490". With zoom 12,
			// x 3490 and y 1587, ".../{0}/{1}/{2}.png" becomes ".../12/3490/1587.png".
			return mUrlToLoad == null ? null : MessageFormat.format(mUrlToLoad, String.valueOf(zoom),
					String.valueOf(x), String.valueOf(y));
		}
		
		/**
		 * 타일 URL 리턴
		 * @return	타일 URL
		 */
		public String getUrlTemplate() {
			return mUrlToLoad;
		}

		/**
		 * 타일 다운로드 리턴 함수
		 * @return	타일 URL이 있으면 true리턴 없으면 false리턴
		 */
		public boolean isTileDownLoad() {
			// A template with a null URL reports no download and returns null from getUrlLoadData.
			return mUrlToLoad != null;
		}

		/**
		 * 해쉬 값 리턴 함수
		 * @return int형 해쉬 값 리턴
		 */
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Identity rests on mName alone, matching equals; all five getters above use the name
			// "Tmap", so their templates are equal and hash alike despite different URLs and tile
			// sizes.
			result = prime * result + ((mName == null) ? 0 : mName.hashCode());
			return result;
		}

		/**
		 * 두 객체가 같은지 비교하는 함수
		 * return	같지 않을 경우 false 같을경우 true
		 */
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			TileOriginTemplate other = (TileOriginTemplate) obj;
			if (mName == null) {
				if (other.mName != null)
					return false;
			} else if (!mName.equals(other.mName))
				return false;
			return true;
		}
	}
}
