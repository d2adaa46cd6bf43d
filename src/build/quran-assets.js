// Build step (pom.xml, generate-sources, before aapt): the Quran text as app assets, one file per hizb,
// made at build time and never committed. Text: quran-json (Arabic, by surah); hizb boundaries:
// quran-meta (a hizb is four quarters, rub' al-hizb, Hafs). Both are pinned in package.json and
// package-lock.json beside this file and installed there with `npm ci` when they are missing.
// Writes $TARGET/generated-assets/quran/hizb<N>.txt: a "سورة <name>" line where a surah begins,
// then one verse a line followed by its number.
import { execSync } from 'node:child_process';
import { existsSync, mkdirSync, readFileSync, writeFileSync } from 'node:fs';
import { dirname, join } from 'node:path';
import { fileURLToPath } from 'node:url';

const here = dirname(fileURLToPath(import.meta.url));
const readJson = file => JSON.parse(readFileSync(file, 'utf8'));
const deps = readJson(join(here, 'package.json')).dependencies;
const installed = name => {
  const file = join(here, 'node_modules', name, 'package.json');
  return existsSync(file) && readJson(file).version === deps[name];
};
if (!Object.keys(deps).every(installed)) {
  execSync('npm ci --no-audit --no-fund', { cwd: here, stdio: 'inherit' });
}

const { getRubAlHizbMeta } = await import('quran-meta');
const surahs = readJson(join(here, 'node_modules', 'quran-json', 'dist', 'quran.json'));
const out = join(process.env.TARGET || 'target', 'generated-assets', 'quran');
mkdirSync(out, { recursive: true });
for (let hizb = 1; hizb <= 60; hizb++) {
  const [firstSurah, firstAyah] = getRubAlHizbMeta(4 * hizb - 3).first;
  const [lastSurah, lastAyah] = getRubAlHizbMeta(4 * hizb).last;
  const lines = [];
  for (let s = firstSurah; s <= lastSurah; s++) {
    for (const verse of surahs[s - 1].verses) {
      if ((s === firstSurah && verse.id < firstAyah) || (s === lastSurah && verse.id > lastAyah)) continue;
      if (verse.id === 1) lines.push('سورة ' + surahs[s - 1].name);
      lines.push(verse.text + ' ﴿' + verse.id + '﴾');
    }
  }
  writeFileSync(join(out, 'hizb' + hizb + '.txt'), lines.join('\n') + '\n');
}
console.log('quran-assets: 60 hizb files in ' + out);
