/*
 * Holds three public tables of encoded strings that the activities read by fixed position and turn
 * into display text at run time. In the callers shown, CashCardView passes Text_Pay_Info[3] with
 * PayItActivity.MyKey3 to DES3.decryptDES and keeps the raw entry if that throws. It also passes
 * ToastInfoText[41] to ToastInfoDES3 when the bank list comes back empty. Callers address entries
 * only by index, so the trailing index comments are the contract: inserting, removing or
 * reordering an entry shifts every later one.
 */
package com.unionpay.upomp.tbow.utils;

/** 插件的提示文字，均为 MyKey3 下的 DES3 密文 */
public class TextAll {
	/**
	 * Toast texts at indices 0 to 60. Several positions hold the same string, but a duplicate
	 * cannot simply be dropped, because removing any entry moves all later indices.
	 */
	public static String[] ToastInfoText = {
		"h66Vw/aS00zgjZkjksvznINjJD4cLN9K", // 0
		"h66Vw/aS00ywgXL8yTKPhe9A4EMbGzmHOQeR+K2oqplVSEdZ86rond9zt2DBV41pvIOWvKh/G8JiZOO413dnaQ==", // 1
		"uVOcopRVaLXxKsDpqlWGJ4NjJD4cLN9K", // 2
		"pF9oKl96oGIrMJNmwnhHqYIqKzv0SKRG8j54lujDQaw=", // 3
		"pF9oKl96oGK84ylourRxR5Xs/8OvxWMy", // 4
		"oh6lkKoE5Lxi3TmgkMCWtqHBbt3Y7SsN", // 5
		"uVOcopRVaLVOFf2xugKeOGojI5sQs/znHEK5MaJwZwc=", // 6
		"sUhBm8nlOjhlYkQ57Re0Fzfn811K30ep", // 7
		"uVOcopRVaLUt+ew8uanrdFLAXoY4Zx5A", // 8
		"HEK5MaJwZwc=", // 9
		"OyANa7JxLGsBkHJdjz6YZmhaSkIk0a727NGMx7+uWBOEKuUHHKcv5YPUQV2WcN7u", // 10
		"Q9kIBU8jCaCFuIX6qsMDb8YflGbg0xWvyACKbrxKaZk=", // 11
		"vg3f3hyyalV0GCOPoRXY2CO9WKt8Ls0oDo89idoFYFU=", // 12
		"sFS+sZiiuWNvA9IBZ8dthJaep+ARmalxKR/ia67BiRQ=", // 13
		"2pIQcpB5Jpq1JZRyxoe4MJat2yz2oMR44oiV9mSpuUQ=", // 14
		"dIndMSqdpuuWBFhaHE28vJrl2nx+0fqgHEK5MaJwZwc=", // 15
		"WnM0dlEiI1hpo8IQdm3zEVXZ23KnplDYHEK5MaJwZwc=", // 16
		"2hcHNL+lq9t2DLjQ/LlMdiDcgpD9qHmT", // 17
		"ijZa/ikYeK24TbT9hVu4XIlrUgqPDu/yHEK5MaJwZwc=", // 18
		"ijZa/ikYeK24TbT9hVu4XHZtpy2Fzb2RHEK5MaJwZwc=", // 19
		"HEK5MaJwZwc=", // 20
		"ryR7BoWSmUdYUkxjzSbIO6ce41fr2F10apg6Z3acPG20BX0q4YZhfw==", // 21
		"HEK5MaJwZwc=", // 22
		"HEK5MaJwZwc=", // 23
		"HEK5MaJwZwc=", // 24
		"HEK5MaJwZwc=", // 25
		"F5AXU4qHGwkLUWq12THG4HTtwNVhzr/JCf6yy0Ue43k=", // 26
		"8hWauFQ6KAOIcgxxrTE+E735aW1PstcJNPCwJnX3vu3t9FTTjrJFN43TCwWFUGLMTI0vbo7K1do=", // 27
		"40QAiSp8KSkl4kC8kU5ylkDGnajOS9Nf5j+aBQQoT9I=", // 28
		"QIOLap7BgELLa9tuMK5efsP0tpBZxj4IHEK5MaJwZwc=", // 29
		"HEK5MaJwZwc=", // 30
		"o0Q9QX0sGgrD9LaQWcY+CBxCuTGicGcH", // 31
		"Q9kIBU8jCaD5P5EPrrj7xcP0tpBZxj4IHEK5MaJwZwc=", // 32
		"mlXjnFAbnR02BuE1feVfXwcF6WomGBsKau0Xz8Pw0bM=", // 33
		"G8CTd68vl9fO71t9yPC/tOT3w/4f+R65GSf8rfd4YP0Py/K7nqfjpbTA6eQI8heF", // 34
		"D58fLNPlnhJ6Qq7k04OQFAfS/XtM+8ffEXVCcLUStCI=", // 35
		"uVOcopRVaLXn0cN3MyBLT/XqsHLA0o3P", // 36
		"LZYiJDlvbWKG/WjgAnMlxmADDhCEaEqjx9vngCJPjkEffg3EHRfWmw==", // 37
		"Lg2sEAXCj+646VyefpuoM2XMBOHP98oIXnsHwo98ByL4Hus5a8ENcQ==", // 38
		"HEK5MaJwZwc=", // 39
		"BSdOoqaiSZoGGCP2Fxt8Cg==", // 40
		"KNjLb5nKCfV2ybXLZjomZ8j+RttgcDRj4S446IS2fC8=", // 41
		"HEK5MaJwZwc=", // 42
		"BxRg6mIAAjPkGG4fIwxOveWUnaYgtfYuHEK5MaJwZwc=", // 43
		"BxRg6mIAAjOlOQwtLbx05o+yEB2/Msm9HEK5MaJwZwc=", // 44
		"vadRjyoWLMBJE7cvoPulcuWUnaYgtfYuHEK5MaJwZwc=", // 45
		"QIOLap7BgEJrslWq4lkrbH6YZOchdPt6j2GMGyGcwvU=", // 46
		"5UZJDalT1p0s+L7RITS/5Q==", // 47
		"HEK5MaJwZwc=", // 48
		"6+rnd9Aak/lzr4EOIwsP4pat2yz2oMR44oiV9mSpuUQ=", // 49
		"sQKDhJdmz7Hd4E8kiTbGH/An50kSDg/qO3eKQANmAVZVSEdZ86rondcHKxmF5FRODo89idoFYFU=", // 50
		"8hWauFQ6KAOIcgxxrTE+E735aW1PstcJNPCwJnX3vu3t9FTTjrJFN43TCwWFUGLMTI0vbo7K1do=", // 51
		"aEOiwaVTrsvd4E8kiTbGH/An50kSDg/qO3eKQANmAVZVSEdZ86rondcHKxmF5FRODo89idoFYFU=", // 52
		"40QAiSp8KSm9tjz2utrmWzYWH5dTFyQLYuKaQShvw6MtzyH9J+keAQ==", // 53
		"9lnLSCSlg25hNGWLcNIDB+7/16kQ7x7DM1ieCMCxgxDNDagy+JGWL0XyFoMGd2a1ueo/97j2+TdCj2vvMNbdew==", // 54
		"oh6lkKoE5Lz91pnvrPDBRYYk1WvOQjBXE3QfOu1sXmzN4PMuG8qK8lrVYxLt1puy", // 55
		"JwN+A1KCExr7er3bMJbQg/XqsHLA0o3P", // 56
		"2UDeamooj+z7er3bMJbQg/XqsHLA0o3P", // 57
		"h66Vw/aS00ywgXL8yTKPhdfNtFbYk3bJ", // 58
		"nSiPk8hJYsE1SxG2QNxkh+PwCXrRuB+rqWGQMwMcyQs=", // 59
		"t4YwaST4tR6Xk0PupSliNUcZ3VQx3mabS2a3yN+Ar1eW2WeP7ucBiDF/uc5tPWib", // 60
	};
	/**
	 * Titles at indices 0 to 17. These fields are public and not final, so any class can reassign
	 * an entry or the whole array at run time, and every later reader sees the change.
	 */
	public static String[] Text_TitleName = {
		"QIOLap7BgELwpZlL8VMwIw==", // 0
		"D58fLNPlnhLwpZlL8VMwIw==", // 1
		"Asi19EwpyI85+kR2iDnc3w==", // 2
		"b0UwcD42kzrQfs4sMivn9w==", // 3
		"lh1/9B5gKjWBsUROVVEGfg==", // 4
		"fiaIQV7R4nKQYv9xivs/gQ==", // 5
		"Y3Mme7i2CGeBsUROVVEGfg==", // 6
		"xU9w4oI1ukO/k6OCUuV25A==", // 7
		"73aKIBv9dnvIIRHWETdLRw==", // 8
		"mNVfzoJYuYgGGCP2Fxt8Cg==", // 9
		"LbneehTju75e0Ss3sZeoOA==", // 10
		"SMBCX3p+d+pe0Ss3sZeoOA==", // 11
		"ESC0esfZJGM5+kR2iDnc3w==", // 12
		"HEK5MaJwZwc=", // 13
		"HEK5MaJwZwc=", // 14
		"HEK5MaJwZwc=", // 15
		"A6iy1h0LdQRzfKl3cnWIrA==", // 16
		"ijZa/ikYeK2v8YGMmS17aBNRfo8p3MIIHEK5MaJwZwc=", // 17
	};
	/**
	 * Payment-page texts at indices 0 to 5. Index 3 is the one CashCardView decrypts in its
	 * constructor and later passes to setTitle_info2 when the page starts.
	 */
	public static String[] Text_Pay_Info = {
		"pF9oKl96oGIyEbS/fGMoo4cPbQnWoIKR3oNDIERzUuhWfEkRJnBeKSFKIgj2ljBUZbfShSTivSkfidaSuiiQYg==", // 0
		"HEK5MaJwZwc=", // 1
		"ijZa/ikYeK290Q6m55iU7u35RkbSzGbVZKh1orN3elbOmGey1rX3UQ0jtYkQuSGYmuGuvmfw+2IfidaSuiiQYg==", // 2
		"ijZa/ikYeK2v8YGMmS17aBNRfo8p3MIIvhcfNgJ4eLdhLPQn1R2OsIA7m1NAfOeYHEK5MaJwZwc=", // 3
		"G4dZCzLT7qzyzi+l9Grh84D13elQo7Qy6tVBmv0UBXLH9i90bwnJMKi5XaUAC2hG/k0A0JNTV6Cp+NKnbdMMso+4LMQAHa1F", // 4
		"KUqYkLUbWr3yzi+l9Grh84D13elQo7Qy6tVBmv0UBXLH9i90bwnJMKi5XaUAC2hGoAFQMSW34lcZ0WA1e+EquwhoG7dbdP5V", // 5
	};
}
