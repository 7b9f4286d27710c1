package com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments;

/**
 * Download manager page of the downloads not finished yet.
 */
public class FragmentDownloading extends DownloadListFragment {

	@Override
	protected ModeFrag getMode() {
		return ModeFrag.Downloding;
	}
}
