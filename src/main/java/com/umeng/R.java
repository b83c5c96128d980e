package com.umeng;

public final class R {
	private R(){}

	public static final class id {
		public static final int root = 0x7f09016c;
		public static final int socialize_image_view = 0x7f090191;
		public static final int socialize_text_view = 0x7f090192;
		public static final int webView = 0x7f090200;

		public static final int progress_bar_parent = 0x7f090157;
		public static final int umeng_back = 0x7f0901e2;
		public static final int umeng_del = 0x7f0901e3;
		public static final int umeng_image_edge = 0x7f0901e4;
		public static final int umeng_share_btn = 0x7f0901e5;
		public static final int umeng_socialize_follow = 0x7f0901e7;
		public static final int umeng_socialize_follow_check = 0x7f0901e8;
		public static final int umeng_socialize_share_bottom_area = 0x7f0901e9;
		public static final int umeng_socialize_share_edittext = 0x7f0901ea;
		public static final int umeng_socialize_share_titlebar = 0x7f0901eb;
		public static final int umeng_socialize_share_word_num = 0x7f0901ec;
		public static final int umeng_socialize_titlebar = 0x7f0901ed;
		public static final int umeng_title = 0x7f0901ee;
		public static final int umeng_web_title = 0x7f0901ef;
		public static final int umeng_share_icon = 0x7f0901e6;

		private id(){}
	}

	public static final class drawable {
		public static final int umeng_socialize_delete = 0x7f080136;
		public static final int umeng_socialize_edit_bg = 0x7f080137;
		public static final int umeng_socialize_more = 0x7f08013a;
		public static final int umeng_socialize_back_icon = 0x7f080132;
		public static final int umeng_socialize_btn_bg = 0x7f080133;
		public static final int umeng_socialize_copy = 0x7f080134;
		public static final int umeng_socialize_copyurl = 0x7f080135;
		public static final int umeng_socialize_menu_default = 0x7f080139;
		public static final int umeng_socialize_share_music = 0x7f08013b;
		public static final int umeng_socialize_share_video = 0x7f08013c;
		public static final int umeng_socialize_share_web = 0x7f08013d;

		private drawable(){}
	}

	public static final class layout {
		public static final int socialize_share_menu_item = 0x7f0c0076;
		public static final int umeng_socialize_oauth_dialog = 0x7f0c0078;
		public static final int umeng_socialize_share = 0x7f0c0079;

		private layout(){}
	}

	public static final class string {
		public static final int app_name = 0x7f100021;
		public static final int umeng_socialize_sharetodouban = 0x7f100264;
		public static final int umeng_socialize_sharetolinkin = 0x7f100265;
		public static final int umeng_socialize_sharetorenren = 0x7f100266;
		public static final int umeng_socialize_sharetosina = 0x7f100267;
		public static final int umeng_socialize_sharetotencent = 0x7f100268;
		public static final int umeng_socialize_sharetotwitter = 0x7f100269;

		private string(){}
	}

	
	public static final class style {
		public static final int umeng_socialize_popup_dialog = 0x7f110249;



		public static final int Theme_UMDefault = 0x7f110190;

		private style(){}
	}
}
