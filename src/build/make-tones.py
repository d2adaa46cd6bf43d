#!/usr/bin/env python3
"""Writes the placeholder sounds of res/raw: a short generated tone each (8 kHz, 8-bit mono WAV),
a distinct pitch and length per adhan voice. Recorded from nothing, fetched from nowhere."""
import math, os, struct, wave

OUT = os.path.join(os.path.dirname(__file__), '..', 'main', 'res', 'raw')
TONES = {  # name: (frequency Hz, seconds)
    'athan1': (440, 1.0), 'athan2': (494, 1.1), 'athan3': (523, 1.2), 'asbahna': (587, 0.9),
    'afassi': (659, 1.0), 'afassi_fajr': (698, 1.1), 'adan_maroc': (784, 0.8),
    'adan_fajr_ma': (880, 0.9), 'adan3_son10': (392, 1.3), 'adan4_son11': (349, 1.4),
    'adan3_f_son13': (330, 1.2), 'takbirat_son12': (294, 1.5), 'birdsound': (1760, 0.4),
}
os.makedirs(OUT, exist_ok=True)
for name, (freq, secs) in TONES.items():
    rate = 8000
    n = int(rate * secs)
    frames = bytes(int(128 + 90 * math.sin(2 * math.pi * freq * i / rate) * min(1, (n - i) / 400))
                   for i in range(n))
    with wave.open(os.path.join(OUT, name + '.wav'), 'wb') as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(rate)
        w.writeframes(frames)
