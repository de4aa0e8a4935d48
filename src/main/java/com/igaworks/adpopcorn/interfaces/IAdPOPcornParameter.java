package com.igaworks.adpopcorn.interfaces;

/**
 * SDK 설정 값 객체의 표시용 인터페이스 (구현: AdPOPcornParameter).
 */
public interface IAdPOPcornParameter {
}
