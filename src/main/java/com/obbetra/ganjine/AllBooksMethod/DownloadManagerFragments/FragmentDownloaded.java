package com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments;

/**
 * Download manager page of the finished downloads.
 */
public class FragmentDownloaded extends DownloadListFragment {

	@Override
	protected ModeFrag getMode() {
		return ModeFrag.Downloded;
	}
}
