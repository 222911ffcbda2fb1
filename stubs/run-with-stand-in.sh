#!/usr/bin/env bash
# Runs a command with the stand-in server (stubs/StandIn.java) up, from the repository root:
#   bash stubs/run-with-stand-in.sh <command...>      e.g. bash stubs/run-with-stand-in.sh mvn -B test
# 1. Makes the https keystore in target/ with keytool if missing (self-signed, never committed):
#    target/stand-in-keystore.p12 (key for the server) and target/stand-in-truststore.p12 (its
#    certificate only, for a client JVM: -Djavax.net.ssl.trustStore=target/stand-in-truststore.p12
#    -Djavax.net.ssl.trustStorePassword=changeit), password changeit.
# 2. Removes the old outbox (target/outbox.txt, where new PINs and OTPs are written), starts the
#    stand-in in the background on 127.0.0.1 ports 80 and 443 (log: target/stand-in.log) and waits
#    until both ports answer (at most 90 s; fails if a port is already taken or it dies).
# 3. Runs the command, stops the stand-in and exits with the command's status.
# A client JVM also needs -Djdk.net.hosts.file=stubs/hosts to reach it by the app's host names.
set -u
cd "$(dirname "$0")/.." || exit 2
if [ $# -eq 0 ]; then echo "usage: bash stubs/run-with-stand-in.sh <command...>" >&2; exit 2; fi

PW=changeit
KS=target/stand-in-keystore.p12
TS=target/stand-in-truststore.p12
CRT=target/stand-in.crt
LOG=target/stand-in.log
OUTBOX=target/outbox.txt
SAN="dns:www.topup-portal.example,dns:www.topup-service.example,dns:api.topup-service.example,dns:www.topupservice.example,dns:www.topupportal.example,dns:plans.example,dns:play.google.com,dns:localhost,ip:127.0.0.1"
mkdir -p target

if [ ! -s "$KS" ] || [ ! -s "$TS" ]; then
  rm -f "$KS" "$TS" "$CRT"
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 \
      -dname "CN=www.topup-portal.example, OU=Stand-in, O=mmd tests" -ext "SAN=$SAN" \
      -keystore "$KS" -storetype PKCS12 -storepass "$PW" -keypass "$PW" >/dev/null 2>&1 &&
  keytool -exportcert -alias stand-in -keystore "$KS" -storetype PKCS12 -storepass "$PW" -rfc -file "$CRT" >/dev/null 2>&1 &&
  keytool -importcert -noprompt -alias stand-in -file "$CRT" -keystore "$TS" -storetype PKCS12 -storepass "$PW" >/dev/null 2>&1
  if [ $? -ne 0 ] || [ ! -s "$TS" ]; then echo "run-with-stand-in: could not make the keystore in target/" >&2; exit 1; fi
fi

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
for p in 80 443; do
  if port_open "$p"; then echo "run-with-stand-in: port $p on 127.0.0.1 is already in use; stop what listens there first" >&2; exit 1; fi
done

rm -f "$OUTBOX"
java stubs/StandIn.java --seed stubs/seed.txt --outbox "$OUTBOX" --keystore "$KS" --storepass "$PW" \
    --bind 127.0.0.1 --http-port 80 --https-port 443 >"$LOG" 2>&1 &
PID=$!
stop() {
  if kill -0 "$PID" 2>/dev/null; then
    kill "$PID" 2>/dev/null
    for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
    kill -9 "$PID" 2>/dev/null
  fi
  wait "$PID" 2>/dev/null
}
trap stop EXIT
trap 'exit 130' INT TERM

up=0
for _ in $(seq 1 180); do
  if ! kill -0 "$PID" 2>/dev/null; then
    echo "run-with-stand-in: the stand-in stopped while starting; end of $LOG:" >&2; tail -n 20 "$LOG" >&2; exit 1
  fi
  if grep -q '^READY$' "$LOG" && port_open 80 && port_open 443; then up=1; break; fi
  sleep 0.5
done
if [ "$up" -ne 1 ]; then echo "run-with-stand-in: the stand-in did not answer on ports 80 and 443 within 90 s; see $LOG" >&2; exit 1; fi

"$@"
status=$?
stop
trap - EXIT
exit "$status"
