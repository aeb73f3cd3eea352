package com.skt.Tmap;

/**
 * 타일을 로드하기 위한 타일 소스 인터페이스.
 */
public interface ITileOrigin {
	String getUrlLoadData(int x, int y, int zoom);
}
