package com.dorrovel.LibanonPrayerTime;

import com.dorrovel.LibanonPrayerTime.Parties.ListAhzab;

/**
 * The Quran reading menu, opened by the reminder when no hizb was read yet: the list of the
 * sixty ahzab.
 */
public class MenuReadQuran extends ListAhzab {
}
